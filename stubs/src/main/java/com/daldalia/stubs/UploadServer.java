// Stand-in for the image and file upload server that UploadUtil posts to (the img.* upload URLs
// of Config). It stores the files it receives, or registers one it already holds by path, and
// answers the XML UploadUtil reads: message "success" with the attachment's or image's fields,
// or another message. It also serves every stored file by GET on its path, images with their
// size variants "_75", "_100" and "_240" before the extension (copies, not scaled).
package com.daldalia.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls, by the last part of the URL path: uploadFile and swfUploadFile (filePath of a held
 * file), uploadFileStream (the file as body), uploadImage and swfUploadImage (imgPath of a held
 * image), uploadImageStream (the image as body).
 */
public class UploadServer extends StubServer {

	private static final int[] SIZES = { 75, 100, 240 };

	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private int nextId = 1;

	/** Loads a file, as if uploaded earlier straight to this server. */
	public synchronized void put(String path, byte[] data) {
		files.put(path, data);
	}

	protected void answer(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath();
		if ("GET".equals(ex.getRequestMethod())) {
			byte[] data;
			synchronized (this) {
				data = files.get(path.substring(1));
			}
			reply(ex, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
			return;
		}
		Map<String, String> p = form(ex.getRequestURI().getRawQuery(), "UTF-8");
		String xml;
		synchronized (this) {
			xml = upload(path.substring(path.lastIndexOf('/') + 1), p, read(ex.getRequestBody()));
		}
		replyXml(ex, xml);
	}

	/** The answer to one upload; null for an unknown call. */
	private String upload(String name, Map<String, String> p, byte[] body) {
		boolean image = name.matches("uploadImage|swfUploadImage|uploadImageStream");
		if (!image && !name.matches("uploadFile|swfUploadFile|uploadFileStream")) {
			return null;
		}
		String path = p.get(image ? "imgPath" : "filePath");
		int id = nextId++;
		if (name.endsWith("Stream")) {
			String fileName = p.get("fileName");
			path = (image ? "images/" : "files/") + id + (fileName.lastIndexOf('.') < 0 ? "" : fileName.substring(fileName.lastIndexOf('.')));
			files.put(path, body);
		} else if (path == null || !files.containsKey(path)) {
			return "<result><message>file not found</message></result>";
		}
		if (image) {
			int dot = path.lastIndexOf('.') > path.lastIndexOf('/') ? path.lastIndexOf('.') : path.length();
			for (int size : SIZES) {
				files.put(path.substring(0, dot) + "_" + size + path.substring(dot), files.get(path));
			}
			return "<result><message>success</message><imgId>" + id + "</imgId><imgPath>" + xml(path) + "</imgPath></result>";
		}
		return "<result><message>success</message><id>" + id + "</id><comId>" + toInt(p.get("comId")) + "</comId><fileName>"
				+ xml(p.get("fileName")) + "</fileName><filePath>" + xml(path) + "</filePath><fileSize>" + files.get(path).length
				+ "</fileSize><fileType>" + toInt(p.get("fileType")) + "</fileType></result>";
	}

	/** Argument: port. */
	public static void main(String[] args) throws Exception {
		System.out.println("Upload stand-in on port " + new UploadServer().start(Integer.parseInt(args[0])));
	}
}
