/*
 * Runs uploads against a local stub upload server and checks the returned attachment and image
 * records, the bytes fetched back, and the failure cases. setUp starts the server on a free port,
 * writes Config rows that point both base links and each img upload URL at it, then loads them
 * with Config.init; the tests read those settings, so setUp must run first. fetch reads a URL
 * fully into bytes and file writes bytes into a temporary file, so the same upload can be tried as
 * a stream and as a file.
 */
package com.daldalia.commons.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.daldalia.commons.Config;
import com.daldalia.commons.TestDB;
import com.daldalia.commons.entity.Attachment;
import com.daldalia.commons.entity.Image;
import com.daldalia.stubs.UploadServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class UploadUtilTest {

	private static final UploadServer server = new UploadServer();
	private static String base;

	@BeforeClass
	public static void setUp() throws Exception {
		// Port 0 lets the server pick a free port; start returns it, and it becomes part of each
		// configured URL.
		base = "http://localhost:" + server.start(0) + "/";
		StringBuilder rows = new StringBuilder("insert into Config(paramName,paramValue,scope) values('img.base','" + base
				+ "','common'),('img.fileLink','" + base + "','common')");
		// Each pair maps a Config key img.<first> to the server path upload/<second>.
		String[][] urls = { { "uploadFileSubmit", "uploadFile" }, { "swfUploadFileSubmit", "swfUploadFile" },
				{ "uploadFileStream", "uploadFileStream" }, { "uploadImageSubmit", "uploadImage" },
				{ "swfUploadImageSubmit", "swfUploadImage" }, { "uploadImageStream", "uploadImageStream" } };
		for (String[] url : urls) {
			rows.append(",('img.").append(url[0]).append("','").append(base).append("upload/").append(url[1]).append("','common')");
		}
		// Config is emptied before the rows go in, so no older setting can send an upload
		// elsewhere.
		TestDB.initDefault(TestDB.EN, "delete from Config", rows.toString());
		Config.init("admin");
	}

	@AfterClass
	public static void tearDown() {
		server.stop();
	}

	private static byte[] fetch(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Reads one byte at a time until read returns -1, enough for the few bytes these tests
		// move.
		for (int b; (b = in.read()) >= 0;) {
			out.write(b);
		}
		in.close();
		return out.toByteArray();
	}

	private static File file(byte[] data) throws Exception {
		File file = File.createTempFile("upload", ".bin");
		// Deleted when the JVM exits; the stream is closed before the file is returned so all
		// bytes are on disk.
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
		return file;
	}

	@Test
	public void uploadFilesAsStreamsAndByPath() throws Exception {
		byte[] data = "price list".getBytes("UTF-8");
		// A file name with non-ASCII characters, spaces and an ampersand is kept unchanged, and
		// the bytes fetched through WebUtil.getFilePath must equal those sent.
		Attachment att = UploadUtil.uploadFileStream(7, 2, "价格 & list.txt", new ByteArrayInputStream(data));
		assertTrue(att.getId() > 0);
		assertEquals(7, att.getComId());
		assertEquals(2, att.getFileType());
		assertEquals(data.length, att.getFileSize());
		assertEquals("价格 & list.txt", att.getFileName());
		assertArrayEquals(data, fetch(WebUtil.getFilePath(att.getFilePath())));
		// The File overload takes its size from the file: three zero bytes give size 3.
		assertEquals(3, UploadUtil.uploadFileStream(7, 2, "b.txt", file(new byte[3])).getFileSize());

		// uploadFile and swfuploadFile take a path already on the server, put there first; the
		// record keeps that path as filePath with the stored file's size.
		server.put("tmp/c.pdf", new byte[5]);
		att = UploadUtil.uploadFile(8, 1, "c.pdf", "tmp/c.pdf");
		assertEquals("tmp/c.pdf", att.getFilePath());
		assertEquals(5, att.getFileSize());
		assertEquals(8, UploadUtil.swfuploadFile(8, 1, "c.pdf", "tmp/c.pdf").getComId());
	}

	@Test
	public void uploadImagesAsStreamsAndByPathWithTheirSizeVariants() throws Exception {
		byte[] data = { 1, 2, 3, 4 };
		Image image = new Image();
		image.setComId(7);
		image.setImgName("logo");
		image = UploadUtil.uploadImgStream(image, "logo.png", new ByteArrayInputStream(data));
		assertTrue(image.getImgId() > 0);
		assertTrue(image.getImgPath().endsWith(".png"));
		assertArrayEquals(data, fetch(WebUtil.getImgPath(image.getImgPath())));
		// With this stub, the 75 and 240 size paths of a stream upload serve the same bytes as the
		// main image path.
		assertArrayEquals(data, fetch(WebUtil.get75ImgPath(image.getImgPath())));
		assertArrayEquals(data, fetch(WebUtil.get240ImgPath(image.getImgPath())));
		assertTrue(UploadUtil.uploadImgStream(new Image(), "b.jpg", file(data)).getImgId() > 0);

		server.put("tmp/d.gif", data);
		Image held = new Image();
		held.setImgPath("tmp/d.gif");
		assertEquals("tmp/d.gif", UploadUtil.uploadImage(held).getImgPath());
		assertArrayEquals(data, fetch(WebUtil.get100ImgPath("tmp/d.gif")));
		held.setMemberId("m1");
		assertTrue(UploadUtil.swfUploadImage(held).getImgId() > 0);
	}

	@Test
	public void refusedAndFailedUploads() {
		// refused by the server: no attachment; a fresh image with id 0
		assertNull(UploadUtil.uploadFile(7, 1, "x.txt", "tmp/missing.txt"));
		assertNull(UploadUtil.swfuploadFile(7, 1, "x.txt", "tmp/missing.txt"));
		Image image = new Image();
		image.setImgPath("tmp/missing.gif");
		Image refused = UploadUtil.uploadImage(image);
		assertEquals(0, refused.getImgId());
		assertNull(refused.getImgPath());
		assertEquals(0, UploadUtil.swfUploadImage(image).getImgId());

		// a reply that is no XML: no attachment; the caller's image unchanged
		String url = Config.getString("img.uploadImageSubmit");
		// The old value was saved so finally can restore it; the second key goes back to the value
		// setUp built from base.
		Config.setString("img.uploadImageSubmit", base + "upload/none");
		Config.setString("img.uploadFileStream", base + "upload/none");
		try {
			// On a reply that is not XML, uploadImage returns the very object passed in.
			assertSame(image, UploadUtil.uploadImage(image));
			assertNull(UploadUtil.uploadFileStream(7, 1, "x.txt", new ByteArrayInputStream(new byte[1])));
		} finally {
			Config.setString("img.uploadImageSubmit", url);
			Config.setString("img.uploadFileStream", base + "upload/uploadFileStream");
		}
	}

	@Test
	public void mimeTypesNewDirsAndFileNames() {
		assertEquals("image/jpeg,image/pjpeg", UploadUtil.getMimeType("jpg"));
		// The extension lookup is case-sensitive: upper-case JPG has no entry and gives null.
		assertNull(UploadUtil.getMimeType("JPG"));
		// getMimeTypes joins the types of each extension into one array, in order.
		assertArrayEquals(new String[] { "image/jpeg", "image/pjpeg", "image/png" }, UploadUtil.getMimeTypes(new String[] { "jpeg", "png" }));

		DateUtil now = new DateUtil();
		String[] date = now.getDate().split("-");
		// getDate split on "-" gives three parts; without the debug property the dir is the first
		// two joined, the separator, then the third.
		assertEquals(date[0] + date[1] + "/" + date[2], UploadUtil.getNewDir(now, "/"));
		// The debug property adds a "local" prefix; finally clears it so later tests see the plain
		// form.
		System.setProperty("com.daldalia.commons.global.debug", "true");
		try {
			assertEquals("local" + date[0] + date[1] + "\\" + date[2], UploadUtil.getNewDir(now, "\\"));
		} finally {
			System.clearProperty("com.daldalia.commons.global.debug");
		}
		// A new name is getTime4 of the same DateUtil, three digits, a dot and the extension.
		assertTrue(UploadUtil.getNewFileName(now, "gif").matches(now.getTime4() + "\\d{3}\\.gif"));

		// Only a backslash path is cut to its last part; a forward-slash path comes back whole,
		// and empty stays empty.
		assertEquals("b.txt", UploadUtil.getFileName("C:\\dir\\b.txt"));
		assertEquals("dir/b.txt", UploadUtil.getFileName("dir/b.txt"));
		assertEquals("", UploadUtil.getFileName(""));
	}
}
