/*
 * Provides the same dotted-key access to an XML file as Config, but parses the file once in the
 * constructor, with no scheduled re-read and no lock around the document. getString walks the
 * dom4j tree from the root and caches non-empty trimmed text. The setters and removeProperty
 * change the tree and the cache together. Only updateDoc writes the tree back to the path it was
 * read from, so edits live only in memory until then.
 */
package com.daldalia.commons.task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * XML配置文件逻辑助手类
 */
public class TaskConfig {

    private static final Log log = LogFactory.getLog(TaskConfig.class);
    private static final String DOT = "\\.";

    // 缓存机制:key->value
    private ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<String, String>(100);
    private String path;
    private Document doc;

    /**
     * 初始化配置文件
     *
     * @param realPath
     */
    public TaskConfig(String realPath) {

        path = realPath;
        try {
            File file = new File(path);
            SAXReader xmlReader = new SAXReader();
            // On a parse error doc stays null and the error is only logged, so every later call
            // that reads the document throws NullPointerException.
            doc = xmlReader.read(file);
            cache.clear();
        } catch (DocumentException e) {
            log.error(e.getMessage());
        }
    }

    private Document getDoc() {

        return doc;
    }

    /**
     * 根据key获取value
     *
     * @param key
     * @return
     */
    public String getString(String key) {

        // ConcurrentHashMap stores no null values, so a key present in the cache maps to non-null
        // text.
        if (cache.containsKey(key)) {
            return cache.get(key);
        } else {
            // "task.interval" reads root/task/interval; when siblings repeat a name, only the
            // first is followed.
            String[] properties = key.split(DOT);
            Element element = getDoc().getRootElement();
            for (int i = 0; i < properties.length; i++) {
                element = element.element(properties[i]);
                // A missing path element gives "" and nothing is cached.
                if (element == null) {
                    return "";
                }
            }
            // Empty or whitespace-only text also returns "" without caching.
            if (element.getTextTrim().equals("")) {
                return "";
            } else {
                cache.put(key, element.getTextTrim());
                return element.getTextTrim();
            }
        }
    }

    /**
     * 根据key获取int类型value
     *
     * @param key
     * @return
     */
    public int getInt(String key) {

        // The "" returned for a missing key makes parseInt throw NumberFormatException.
        return Integer.parseInt(getString(key));
    }

    /**
     * 根据key获取boolean类型value
     *
     * @param key
     * @return
     */
    public boolean getBoolean(String key) {

        // Only "true", ignoring case, gives true; missing keys give false.
        return Boolean.parseBoolean(getString(key));
    }

    /**
     * 设置单个属性,如果parent不存在，则自动创建
     *
     * @param key
     * @param value
     */
    public void setProperty(String key, String value) {

        cache.put(key, value);// 同步缓存
        String[] properties = key.split(DOT);
        Element element = getDoc().getRootElement();
        for (int i = 0; i < properties.length; i++) {
            // Creates each missing step, so setting "a.b" on a root without a adds a and then b
            // beneath it.
            if (element.element(properties[i]) == null) {
                element.addElement(properties[i]);
            }
            element = element.element(properties[i]);
        }
        element.setText(value);
    }

    /**
     * 批量设置属性
     *
     * @param keys
     * @param values
     */
    public void setProperties(String[] keys, String[] values) {

        // Each keys[i] pairs with values[i]; values must be at least as long as keys.
        for (int i = 0; i < keys.length; i++) {
            cache.put(keys[i], values[i]);// 同步缓存
            String[] properties = keys[i].split(DOT);
            String value = values[i];
            Element element = getDoc().getRootElement();
            for (int j = 0; j < properties.length; j++) {
                if (element.element(properties[j]) == null) {
                    element.addElement(properties[j]);
                }
                element = element.element(properties[j]);
            }
            element.setText(value);
        }
    }

    /**
     * 根据key移除property
     *
     * @param key
     */
    public void removeProperty(String key) {

        cache.remove(key);// 同步缓存
        String[] properties = key.split(DOT);
        Element element = getDoc().getRootElement();

        // Stops before the last segment; if a parent is missing, the method returns with the cache
        // entry already removed.
        for (int i = 0; i < properties.length - 1; i++) {

            element = element.element(properties[i]);

            if (element == null) {
                return;
            }
        }

        element.remove(element.element(properties[properties.length - 1]));
    }

    /**
     * 更新至文件
     */
    public void updateDoc() {
        XMLWriter writer = null;

        try {
            // The stream is written in the UTF-8 that the XML header declares. The file is truncated
            // as soon as it is opened, before anything is written.
            writer = new XMLWriter(new FileOutputStream(path));
            // Merges adjacent text nodes in the tree before it is written.
            getDoc().normalize();
            writer.write(getDoc());
        } catch (IOException e) {
            // An IOException is only logged and not rethrown to the caller.
            log.error("", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
