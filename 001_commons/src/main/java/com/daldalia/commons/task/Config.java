/*
 * Holds an XML file parsed with dom4j and reads or writes values by dotted keys, where each
 * dot-separated segment names a child element below the root. getString walks the tree for a key
 * and keeps non-empty trimmed results in a map, while setProperty, setProperties and
 * removeProperty edit the in-memory tree and the map together. Only updateDoc writes the tree back
 * to the file. The constructor parses the file at once and schedules a periodic re-read through
 * TaskExecutor, so TaskExecutor.init must have run first. Each re-read replaces the tree and
 * empties the map, which drops any edit not yet saved with updateDoc.
 */
package com.daldalia.commons.task;

import com.daldalia.commons.Global;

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
 * <p/>
 * 以min为刷新时间更新配置文件缓存
 */
public class Config {

    private static final Log log = LogFactory.getLog(Config.class);
    /**
     * Regex for a literal dot, used with String.split, so "db.url" splits into "db" and "url".
     */
    private static final String DOT = "\\.";

    // 缓存机制:key->value,缓存定期清理
    private ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<String, String>(100);
    private String path;
    private Document doc;

    /**
     * Guards the assignment of doc in load and its read in getDoc.
     */
    private Object lock = new Object();

    public Config(String path) {

        // Default refresh period of five units of Global.UNIT_MINUTE.
        this(path, 5);
    }

    /**
     * 初始化配置,设置配置刷新时间为delay x 1min
     *
     * @param realPath
     * @param delay
     */
    public Config(String realPath, int delay) {

        path = realPath;
        load();

        // Period in milliseconds, since the three-argument scheduleAtFixedRate passes
        // TimeUnit.MILLISECONDS; the first re-read also waits one full period after construction.
        long delayTime = delay * Global.UNIT_MINUTE;
        TaskExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {

                try {
                    File file = new File(path);
                    SAXReader xmlReader = new SAXReader();
                    // On a parse failure the previous tree stays in place, but the cache is still
                    // cleared below.
                    doc = xmlReader.read(file);
                } catch (DocumentException e) {
                    e.printStackTrace();
                }

                cache.clear();
            }
        }, delayTime, delayTime);
    }

    /**
     * 加载配置文件
     */
    private void load() {

        synchronized (lock) {
            try {
                File file = new File(path);
                SAXReader xmlReader = new SAXReader();
                // If parsing fails here, doc keeps its previous value and the error is only
                // logged.
                doc = xmlReader.read(file);
                cache.clear();
            } catch (DocumentException e) {
                log.error(e.getMessage());
            }
        }
    }

    private Document getDoc() {

        synchronized (lock) {
            return doc;
        }
    }

    /**
     * 根据key获取value
     *
     * @param key
     * @return
     */
    public String getString(String key) {

        String value = cache.get(key);
        if (value != null) {
            return value;
        } else {
            // "server.port" reads the text of root/server/port; dom4j element(name) takes the
            // first child with that name, so later siblings with the same name are never reached.
            String[] properties = key.split(DOT);
            Element element = getDoc().getRootElement();
            for (int i = 0; i < properties.length; i++) {
                element = element.element(properties[i]);
                // A missing element along the path yields "" without caching, so the walk is
                // repeated on every call for that key.
                if (element == null) {
                    return "";
                }
            }
            // Whitespace-only text also yields "" uncached; only non-empty trimmed text is stored
            // in the cache.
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

        // A missing or empty key gives "", which Integer.parseInt rejects with
        // NumberFormatException.
        return Integer.parseInt(getString(key));
    }

    /**
     * 根据key获取boolean类型value
     *
     * @param key
     * @return
     */
    public boolean getBoolean(String key) {

        // Only "true" in any letter case gives true; missing or empty keys give false.
        return Boolean.parseBoolean(getString(key));
    }

    /**
     * 设置单个属性,如果parent不存在，则自动创建
     *
     * @param key
     * @param value
     */
    public void setProperty(String key, String value) {

        // The cache is updated before the tree, so getString returns the new value at once even
        // though the file changes only on updateDoc.
        cache.put(key, value);// 同步缓存
        String[] properties = key.split(DOT);
        Element element = getDoc().getRootElement();
        for (int i = 0; i < properties.length; i++) {
            // Missing elements along the path are created, so "a.b.c" on an empty root builds a,
            // then b under it, then c under b.
            if (element.element(properties[i]) == null) {
                element.addElement(properties[i]);
            }
            element = element.element(properties[i]);
        }
        // setText replaces any existing text content of the final element.
        element.setText(value);
    }

    /**
     * 批量设置属性
     *
     * @param keys
     * @param values
     */
    public void setProperties(String[] keys, String[] values) {

        // values must hold at least keys.length entries; each pair is applied in the same way as
        // setProperty.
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

        // Only the parents are walked; a single-segment key skips the loop and removes a direct
        // child of the root.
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
            // The stream is written in the UTF-8 that the XML header declares. Opening it truncates
            // the file at once, so a failure during write leaves it empty or partial.
            writer = new XMLWriter(new FileOutputStream(path));
            // Merges adjacent text nodes in the tree before it is written.
            getDoc().normalize();
            writer.write(getDoc());
        } catch (IOException e) {
            // An IOException is only logged, so callers are not told that the write failed.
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
