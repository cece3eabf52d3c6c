/*
 * Sends files and images to remote upload endpoints over HTTP POST and turns the XML replies into
 * Attachment or Image objects. It also offers helpers for MIME types, date-based directory and
 * file names, and parsing of semicolon-separated upload descriptors. Each request-building method
 * reads its endpoint URL from Config, puts its fields in the query string, optionally streams a
 * body, then hands the reply text to getAttachment or getImage; both build their parser through
 * newXmlReader. Exceptions during a request are logged and swallowed, so callers get null for
 * files, or the Image they passed in for images, and every request releases its connection in a
 * finally block.
 */
package com.daldalia.commons.util;

import com.daldalia.commons.Config;
import com.daldalia.commons.entity.Attachment;
import com.daldalia.commons.entity.Image;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.InputStreamRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class UploadUtil extends FileUtil {
    private static Log log = LogFactory.getLog(UploadUtil.class);
    /**
     * Maps an extension to its MIME type. An extension with several accepted types, such as jpg,
     * holds them joined by commas, which getMimeTypes splits apart. Lookups match keys exactly, so
     * JPG finds nothing.
     */
    private static Map<String, String> mimeTypes = new HashMap<String, String>();

    static {
        mimeTypes.put("jpeg", "image/jpeg,image/pjpeg");
        mimeTypes.put("jpg", "image/jpeg,image/pjpeg");
        mimeTypes.put("gif", "image/gif");
        mimeTypes.put("png", "image/png");
        mimeTypes.put("txt", "text/plain");
        mimeTypes.put("doc", "application/msword");
        mimeTypes.put("pdf", "application/pdf");
        mimeTypes.put("xls", "application/vnd.ms-excel");
        mimeTypes.put("zip", "application/zip");
    }

    /**
     * 上传文件路径到web file服务器
     *
     * @param comId    公司id
     * @param fileType 文件类别
     * @param fileName 文件名称
     * @param filePath 文件相对路径
     * @return 返回文件实体
     */
    public static Attachment uploadFile(int comId, int fileType, String fileName, String filePath) {
        // Only the four fields are sent, in the query string, with no request body. The reply XML
        // goes to getAttachment, and any failure along the way, including a malformed or
        // non-success reply, leaves att null.
        String url = Config.getString("img.uploadFileSubmit");
        PostMethod postMethod = new PostMethod(url);
        NameValuePair comIdParam = new NameValuePair("comId", comId + "");
        NameValuePair fileTypeParam = new NameValuePair("fileType", fileType + "");
        NameValuePair fileNameParam = new NameValuePair("fileName", fileName);
        NameValuePair filePathParam = new NameValuePair("filePath", filePath);
        NameValuePair params[] = {comIdParam, fileTypeParam, fileNameParam, filePathParam};
        postMethod.setQueryString(params);
        postMethod.setRequestHeader("Content-type", "charset=UTF-8");
        HttpClient client = new HttpClient();
        String response = "";
        Attachment att = null;
        try {
            client.executeMethod(postMethod);
            response = postMethod.getResponseBodyAsString();
            att = getAttachment(response);

        } catch (Exception e) {
            log.error(e.getMessage(), e);
        } finally {
            // Releasing in finally frees the connection whether executeMethod, reading the body or
            // parsing failed.
            postMethod.releaseConnection();
        }
        return att;
    }

    /**
     * Uses the same request and reply handling as uploadFile and differs only in the endpoint,
     * which is read from img.swfUploadFileSubmit.
     */
    public static Attachment swfuploadFile(int comId, int fileType, String fileName, String filePath) {
        String url = Config.getString("img.swfUploadFileSubmit");
        PostMethod postMethod = new PostMethod(url);
        NameValuePair comIdParam = new NameValuePair("comId", comId + "");
        NameValuePair fileTypeParam = new NameValuePair("fileType", fileType + "");
        NameValuePair fileNameParam = new NameValuePair("fileName", fileName);
        NameValuePair filePathParam = new NameValuePair("filePath", filePath);
        NameValuePair params[] = {comIdParam, fileTypeParam, fileNameParam, filePathParam};
        postMethod.setQueryString(params);
        postMethod.setRequestHeader("Content-type", "charset=UTF-8");
        HttpClient client = new HttpClient();
        String response = "";
        Attachment att = null;
        try {
            client.executeMethod(postMethod);
            response = postMethod.getResponseBodyAsString();
            att = getAttachment(response);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        } finally {
            postMethod.releaseConnection();
        }
        return att;
    }

    /**
     * 上传文件流到web file服务器
     *
     * @param comId    公司id
     * @param fileType 文件类别
     * @param fileName 文件名称
     * @param file     文件输入流
     * @return 返回文件实体
     */
    public static Attachment uploadFileStream(int comId, int fileType, String fileName, File file) {
        // Opens the file, delegates to the InputStream overload and closes the stream afterwards.
        // A missing or unreadable file is logged and yields null, and errors while closing are
        // ignored.
        FileInputStream fis = null;
        Attachment att = null;
        try {
            fis = new FileInputStream(file);
            att = uploadFileStream(comId, fileType, fileName, fis);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ioe) {
                }
            }
        }
        return att;
    }

    /**
     * 上传文件流到web file服务器
     *
     * @param comId       公司id
     * @param fileType    文件类别
     * @param fileName    文件名称
     * @param inputStream 文件输入流
     * @return 返回文件实体
     */
    public static Attachment uploadFileStream(int comId, int fileType, String fileName, InputStream inputStream) {
        String url = Config.getString("img.uploadFileStream");
        PostMethod postMethod = new PostMethod(url);
        NameValuePair comIdParam = new NameValuePair("comId", comId + "");
        NameValuePair fileTypeParam = new NameValuePair("fileType", fileType + "");
        NameValuePair fileNameParam = new NameValuePair("fileName", fileName);
        NameValuePair params[] = {comIdParam, fileTypeParam, fileNameParam};
        postMethod.setQueryString(params);
        // The stream becomes the request body and is read while executeMethod runs. This method
        // never closes it, so the caller owns it, as the File overload shows.
        postMethod.setRequestEntity(new InputStreamRequestEntity(inputStream));
        postMethod.setRequestHeader("Content-type", "charset=UTF-8");
        HttpClient client = new HttpClient();
        String response = "";
        Attachment att = null;
        try {
            client.executeMethod(postMethod);
            response = postMethod.getResponseBodyAsString();
            att = getAttachment(response);
        } catch (Exception e) {
            log.error("", e);
        } finally {
            postMethod.releaseConnection();
        }
        return att;
    }

    /**
     * 创建不解析外部实体的XML读取器
     */
    private static SAXReader newXmlReader() {
        SAXReader xmlReader = new SAXReader();
        try {
            // Turning off external general and parameter entities and external DTD loading stops
            // the parser from fetching anything referenced inside the reply XML.
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            xmlReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            log.warn(e.getMessage(), e);
        }
        return xmlReader;
    }

    /**
     * Expects a root element with a message child, for example a reply whose message is success
     * and whose id is 12 yields an Attachment with id 12. Any other message returns null. A
     * missing child element, or non-numeric id, comId, fileSize or fileType, throws, and the
     * calling upload method logs that and also ends with null.
     */
    private static Attachment getAttachment(String response) throws DocumentException {
        SAXReader xmlReader = newXmlReader();
        Document doc = xmlReader.read((new StringReader(response)));
        Element root = doc.getRootElement();
        Attachment att = null;
        String message = root.element("message").getTextTrim();
        if (message.equals("success")) {
            att = new Attachment();
            att.setId(Integer.parseInt(root.element("id").getTextTrim()));
            att.setComId(Integer.parseInt(root.element("comId").getTextTrim()));
            // Text fields are trimmed and then passed through Coder.decodeXML. Numeric fields are
            // parsed as int.
            att.setFileName(Coder.decodeXML(root.element("fileName").getTextTrim()));
            att.setFilePath(Coder.decodeXML(root.element("filePath").getTextTrim()));
            att.setFileSize(Integer.parseInt(root.element("fileSize").getTextTrim()));
            att.setFileType(Integer.parseInt(root.element("fileType").getTextTrim()));
        }
        return att;
    }

    /**
     * 上传产品图片到web image服务器
     *
     * @param image 图片实体
     * @return 返回图片实体
     */
    public static Image swfUploadImage(Image image) {
        // Also sends memberId and proName, which uploadImage does not. On failure it logs the raw
        // reply text, which stays empty when the request itself failed before a body was read.
        String url = Config.getString("img.swfUploadImageSubmit");
        PostMethod postMethod = new PostMethod(url);
        NameValuePair comId = new NameValuePair("comId", image.getComId() + "");
        NameValuePair memberId = new NameValuePair("memberId", image.getMemberId());
        NameValuePair proName = new NameValuePair("proName", image.getProName());
        NameValuePair imgName = new NameValuePair("imgName", image.getImgName());
        NameValuePair imgType = new NameValuePair("imgType", image.getImgType() + "");
        // Booleans and numbers are sent as their string forms, such as true or 12, through
        // concatenation with an empty string.
        NameValuePair watermark = new NameValuePair("watermark", image.isWatermark() + "");
        NameValuePair watermarkText = new NameValuePair("watermarkText", image.getWatermarkText());
        NameValuePair imgPath = new NameValuePair("imgPath", image.getImgPath());
        NameValuePair watermarkTextColor = new NameValuePair("watermarkTextColor", image.getWatermarkTextColor());
        NameValuePair watermarkRight = new NameValuePair("watermarkRight", image.isWatermarkRight() + "");
        NameValuePair textOption = new NameValuePair("textOption", image.isTextOption() + "");
        NameValuePair textFontSize = new NameValuePair("textFontSize", image.getTextFontSize() + "");
        NameValuePair textX = new NameValuePair("textX", image.getTextX() + "");
        NameValuePair textY = new NameValuePair("textY", image.getTextY() + "");
        NameValuePair params[] = {comId, memberId, proName, imgName, imgType, watermark, watermarkText, imgPath, watermarkTextColor, watermarkRight, textOption, textFontSize, textX, textY};
        postMethod.setQueryString(params);
        postMethod.setRequestHeader("Content-type", "charset=UTF-8");
        HttpClient client = new HttpClient();
        String response = "";
        try {
            client.executeMethod(postMethod);
            response = postMethod.getResponseBodyAsString();
            // getImage returns a fresh Image, so after a reply the caller's object is replaced.
            // Only when an exception occurs is the passed-in image returned unchanged.
            image = getImage(image, response);

        } catch (Exception e) {
            log.error("response: " + response + ";" + e.getMessage(), e);
        } finally {
            postMethod.releaseConnection();
        }
        return image;
    }

    /**
     * 上传产品图片到web image服务器
     *
     * @param image 图片实体
     * @return 返回图片实体
     */
    public static Image uploadImage(Image image) {
        // Sends the same fields as swfUploadImage except memberId and proName, to the endpoint
        // read from img.uploadImageSubmit.
        String url = Config.getString("img.uploadImageSubmit");
        PostMethod postMethod = new PostMethod(url);
        NameValuePair comId = new NameValuePair("comId", image.getComId() + "");
        NameValuePair imgName = new NameValuePair("imgName", image.getImgName());
        NameValuePair imgType = new NameValuePair("imgType", image.getImgType() + "");
        NameValuePair watermark = new NameValuePair("watermark", image.isWatermark() + "");
        NameValuePair watermarkText = new NameValuePair("watermarkText", image.getWatermarkText());
        NameValuePair imgPath = new NameValuePair("imgPath", image.getImgPath());
        NameValuePair watermarkTextColor = new NameValuePair("watermarkTextColor", image.getWatermarkTextColor());
        NameValuePair watermarkRight = new NameValuePair("watermarkRight", image.isWatermarkRight() + "");
        NameValuePair textOption = new NameValuePair("textOption", image.isTextOption() + "");
        NameValuePair textFontSize = new NameValuePair("textFontSize", image.getTextFontSize() + "");
        NameValuePair textX = new NameValuePair("textX", image.getTextX() + "");
        NameValuePair textY = new NameValuePair("textY", image.getTextY() + "");
        NameValuePair params[] = {comId, imgName, imgType, watermark, watermarkText, imgPath, watermarkTextColor, watermarkRight, textOption, textFontSize, textX, textY};
        postMethod.setQueryString(params);
        postMethod.setRequestHeader("Content-type", "charset=UTF-8");
        HttpClient client = new HttpClient();
        try {
            client.executeMethod(postMethod);
            String response = postMethod.getResponseBodyAsString();
            image = getImage(image, response);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        } finally {
            postMethod.releaseConnection();
        }
        return image;
    }

    /**
     * 上传图片到web image服务器
     *
     * @param image    图片实体
     * @param fileName 文件名称
     * @param file     文件流
     * @return 返回文件实体
     */
    public static Image uploadImgStream(Image image, String fileName, File file) {
        // Opens the file and delegates to the InputStream overload, then closes the stream. If the
        // file cannot be opened, the error is logged and the passed-in image is returned as it
        // was.
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            image = uploadImgStream(image, fileName, fis);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ioe) {
                }
            }
        }
        return image;
    }

    /**
     * 上传图片到web image服务器
     *
     * @param image       图片实体
     * @param fileName    文件名称
     * @param inputStream 文件流
     * @return 返回图片实体
     */
    public static Image uploadImgStream(Image image, String fileName, InputStream inputStream) {
        // Sends fileName instead of imgPath and streams inputStream as the request body. The
        // stream is not closed here.
        String url = Config.getString("img.uploadImageStream");
        PostMethod postMethod = new PostMethod(url);
        NameValuePair comId = new NameValuePair("comId", image.getComId() + "");
        NameValuePair fileNameParam = new NameValuePair("fileName", fileName);
        NameValuePair imgName = new NameValuePair("imgName", image.getImgName());
        NameValuePair imgType = new NameValuePair("imgType", image.getImgType() + "");
        NameValuePair watermark = new NameValuePair("watermark", image.isWatermark() + "");
        NameValuePair watermarkText = new NameValuePair("watermarkText", image.getWatermarkText());
        NameValuePair watermarkTextColor = new NameValuePair("watermarkTextColor", image.getWatermarkTextColor());
        NameValuePair watermarkRight = new NameValuePair("watermarkRight", image.isWatermarkRight() + "");
        NameValuePair textOption = new NameValuePair("textOption", image.isTextOption() + "");
        NameValuePair textFontSize = new NameValuePair("textFontSize", image.getTextFontSize() + "");
        NameValuePair textX = new NameValuePair("textX", image.getTextX() + "");
        NameValuePair textY = new NameValuePair("textY", image.getTextY() + "");
        NameValuePair params[] = {comId, fileNameParam, imgName, imgType, watermark, watermarkText, watermarkTextColor, watermarkRight, textOption, textFontSize, textX, textY};
        postMethod.setQueryString(params);
        postMethod.setRequestEntity(new InputStreamRequestEntity(inputStream));
        postMethod.setRequestHeader("Content-type", "charset=UTF-8");
        HttpClient client = new HttpClient();
        try {
            client.executeMethod(postMethod);
            String response = postMethod.getResponseBodyAsString();
            image = getImage(image, response);

        } catch (Exception e) {
            log.error(e.getMessage(), e);
        } finally {
            postMethod.releaseConnection();
        }

        return image;
    }

    /**
     * Builds a new Image rather than updating the given one, and the image parameter is only
     * overwritten, never read. On success the result carries just imgId and imgPath from the
     * reply. On any other message imgId is 0, which lets callers tell a rejected upload from an
     * accepted one.
     */
    private static Image getImage(Image image, String response) throws DocumentException {
        SAXReader xmlReader = newXmlReader();
        Document doc = xmlReader.read((new StringReader(response)));
        Element root = doc.getRootElement();
        String message = root.element("message").getTextTrim();
        if (message.equals("success")) {
            image = new Image();
            image.setImgId(Integer.parseInt(root.element("imgId").getTextTrim()));
            image.setImgPath(Coder.decodeXML(root.element("imgPath").getTextTrim()));
        } else {
            image = new Image();
            image.setImgId(0);
        }
        return image;
    }

    /**
     * Returns the comma-joined type string, such as image/jpeg,image/pjpeg for jpg. An extension
     * not in the map gives null.
     */
    public static String getMimeType(String ext) {
        return mimeTypes.get(ext);
    }

    /**
     * Expands each extension into its individual types in input order. For example, {jpg, gif}
     * gives image/jpeg, image/pjpeg, image/gif. Duplicates are kept, so {jpg, jpeg} lists both
     * jpeg types twice.
     */
    public static String[] getMimeTypes(String[] exts) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < exts.length; i++) {
            String value = mimeTypes.get(exts[i]);
            if (value.indexOf(",") != -1) {
                String[] types = value.split(",");
                for (String type : types) {
                    list.add(type);
                }
            } else {
                list.add(value);
            }
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * 根据系统当前日期获得目录路径
     *
     * @param dateUtil
     * @param separator 分隔符, 如： "/", "\"
     * @return 返回目录路径
     */
    public static String getNewDir(DateUtil dateUtil, String separator) {
        // Splits dateUtil.getDate() on hyphens and needs at least three parts. A value shaped
        // Y-M-D becomes Y and M joined, then separator, then D.
        String[] currentDate = dateUtil.getDate().split("-");
        String dir_yyyy_mm = currentDate[0] + currentDate[1];
        String dir_dd = currentDate[2];
        // Boolean.getBoolean reads a JVM system property, not a string value. When
        // com.daldalia.commons.global.debug is true, the directory gets the prefix local.
        boolean debug = Boolean.getBoolean("com.daldalia.commons.global.debug");
        if (debug) {
            return "local" + dir_yyyy_mm + separator + dir_dd;
        } else {
            return dir_yyyy_mm + separator + dir_dd;
        }
    }

    /**
     * 根据系统当前日期与随机数获得文件名称
     *
     * @param dateUtil
     * @param ext      文件扩展名
     * @return 返回文件名称
     */
    public static String getNewFileName(DateUtil dateUtil, String ext) {
        // nextInt(999) yields 0 to 998. Shorter results are padded on the right with one random
        // digit from 0 to 8 per check, so the suffix always has three digits. For example, 7
        // becomes 74 and then 742, and 56 becomes 563. The name is getTime4(), then these digits,
        // a dot and ext.
        StringBuffer random = new StringBuffer();
        random.append(Math.abs(new Random().nextInt(999)));
        if (random.length() < 3) {
            random.append(Math.abs(new Random().nextInt(9)));
        }
        if (random.length() < 3) {
            random.append(Math.abs(new Random().nextInt(9)));
        }
        return dateUtil.getTime4() + random + "." + ext;
    }

    public static String getFileName(String path) {
        String fileName = "";
        // Keeps the text after the last backslash, so C:\docs\a.txt gives a.txt. Forward slashes
        // are not treated as separators, so a/b.txt is returned whole. An empty path returns an
        // empty string.
        int len = path.length();
        if (len <= 0) {
            return fileName;
        }
        int start = path.lastIndexOf("\\");
        if (start >= 0) {
            fileName = path.substring(start + 1);
        } else {
            fileName = path;
        }
        return fileName;
    }

    /**
     * Parses a descriptor such as filePath=up/a.doc;fileType=2;fileName=a.doc, which yields
     * filePath up/a.doc, fileType 2 and fileName a.doc. Each skip of 9 covers the 8-letter key
     * plus one separator character. Each search runs on what is left after the previous value, so
     * keys must appear in this order. Every value except fileName must end with a semicolon, and
     * fileName takes the rest of the string.
     */
    public static Map<String, String> getFileParam(String filePath) {
        boolean isUpload = false;
        Map<String, String> map = new HashMap<String, String>();
        // An empty input returns a map holding only isUpload false, with none of the other keys.
        if (StringUtil.isEmpty(filePath)) {
            map.put("isUpload", "false");
            return map;
        }
        if (filePath.indexOf("filePath") != -1) {
            filePath = filePath.substring(filePath.indexOf("filePath") + 9);
            map.put("filePath", filePath.substring(0, filePath.indexOf(";")));
            isUpload = true;
        } else {
            map.put("filePath", "");
        }

        if (filePath.indexOf("fileType") != -1) {
            filePath = filePath.substring(filePath.indexOf("fileType") + 9);
            map.put("fileType", filePath.substring(0, filePath.indexOf(";")));
            isUpload = true;
        } else {
            // When no fileType key is present, fileType defaults to 1.
            map.put("fileType", "1");
        }

        if (filePath.indexOf("fileName") != -1) {
            filePath = filePath.substring(filePath.indexOf("fileName") + 9);
            map.put("fileName", filePath);
            isUpload = true;
        } else {
            map.put("fileName", "");
        }
        // isUpload is true if at least one of the three keys was found.
        if (isUpload) {
            map.put("isUpload", "true");
        } else {
            map.put("isUpload", "false");
        }
        return map;
    }

    /**
     * Uses the same parsing as getFileParam for imgPath, imgType and imgName, and imgType defaults
     * to 1. The skip of 8 covers the 7-letter key plus a separator. For example,
     * imgPath=p/x.jpg;imgType=3;imgName=x.jpg gives imgPath p/x.jpg, imgType 3 and imgName x.jpg.
     */
    public static Map<String, String> getImgParam(String imgPath) {
        boolean isUpload = false;
        Map<String, String> map = new HashMap<String, String>();
        if (StringUtil.isEmpty(imgPath)) {
            map.put("isUpload", "false");
            return map;
        }
        if (imgPath.indexOf("imgPath") != -1) {
            imgPath = imgPath.substring(imgPath.indexOf("imgPath") + 8);
            map.put("imgPath", imgPath.substring(0, imgPath.indexOf(";")));
            isUpload = true;
        } else {
            map.put("imgPath", "");
        }

        if (imgPath.indexOf("imgType") != -1) {
            imgPath = imgPath.substring(imgPath.indexOf("imgType") + 8);
            map.put("imgType", imgPath.substring(0, imgPath.indexOf(";")));
            isUpload = true;
        } else {
            map.put("imgType", "1");
        }

        if (imgPath.indexOf("imgName") != -1) {
            imgPath = imgPath.substring(imgPath.indexOf("imgName") + 8);
            map.put("imgName", imgPath);
            isUpload = true;
        } else {
            map.put("imgName", "");
        }
        if (isUpload) {
            map.put("isUpload", "true");
        } else {
            map.put("isUpload", "false");
        }
        return map;
    }

}
