/*
 * Stores a list of arbitrary objects as one JSON array file, each entry holding the class name
 * under "c" and the Gson tree under "o". Every operation loads the whole file, filters or edits
 * the list in memory, and for changes writes it all back. Instances on the same absolute path
 * share one lock from a static map, so their operations are serialized within the process.
 * Predicate matching reflects on the predicate's match method to skip objects of other types, and
 * Condition matching walks the new object's fields. open only creates parent directories and close
 * does nothing.
 */
package com.sina.engine.base.db4o;

import com.db4o.query.Predicate;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 对象库：每个路径一个文件，保存对象及其类名（JSON），按 Predicate 或 Condition 查找、更新、删除。
 * 每个操作在该文件的锁内读写整个文件，多线程可同时使用。
 */
public class Db4oHelper {
    /**
     * One lock per absolute path, shared by every instance on that path and never removed.
     */
    private static final Map<String, Object> LOCKS = new HashMap<String, Object>();
    private static final Gson GSON = new Gson();

    private final File file;
    private final Object lock;

    /**
     * 更新条件：对新对象的每个字段调用，stored 为已存对象，value 为新对象该字段的值
     */
    public interface Condition {
        /**
         * Called for each non-static field of the new object; the first true marks the stored
         * object as a match.
         */
        boolean match(String fieldName, Object stored, Object value);
    }

    public Db4oHelper(String dbPath) {
        file = new File(dbPath);
        synchronized (LOCKS) {
            Object l = LOCKS.get(file.getAbsolutePath());
            if (l == null) {
                l = new Object();
                LOCKS.put(file.getAbsolutePath(), l);
            }
            lock = l;
        }
    }

    public Db4oHelper open() {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        return this;
    }

    public void close() {
    }

    public <T> List<T> query(Predicate<T> predicate) {
        return query(predicate, null);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> query(Predicate<T> predicate, Comparator<T> comparator) {
        List<T> result = new ArrayList<T>();
        synchronized (lock) {
            for (Object o : load()) {
                if (matches(predicate, o)) {
                    result.add((T) o);
                }
            }
        }
        if (comparator != null) {
            Collections.sort(result, comparator);
        }
        return result;
    }

    /** 第 page 页（从 1 开始），每页 pageSize 个 */
    public <T> List<T> queryPage(int page, int pageSize, Predicate<T> predicate, Comparator<T> comparator) {
        List<T> all = query(predicate, comparator);
        // For page 2 and pageSize 10, from is 10 and the sublist spans indices 10 to 19, clipped
        // to the list size; a page past the end is empty and page 0 or below acts as page 1.
        int from = Math.max(0, (page - 1) * pageSize);
        return new ArrayList<T>(all.subList(Math.min(from, all.size()), Math.min(from + pageSize, all.size())));
    }

    /** 在 className 的对象上执行查询 */
    public <T> List<T> execute(Predicate<T> predicate, String className) {
        return query(predicate);
    }

    /** 保存对象，替换与 predicate 匹配的已存对象 */
    public <T> void save(Object obj, Predicate<T> predicate, String className) {
        saveOrUpdate(obj, predicate, className);
    }

    /** 有与 predicate 匹配的已存对象时替换它们，否则新增 */
    public <T> void saveOrUpdate(Object obj, Predicate<T> predicate, String className) {
        synchronized (lock) {
            List<Object> list = load();
            int index = -1;
            // Walking backwards keeps unvisited indices valid while removing; index ends at the
            // lowest match, so with matches at 2 and 5 in a list of 7 both go and obj is inserted
            // at 2, or appended when nothing matched.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (isOf(list.get(i), className) && matches(predicate, list.get(i))) {
                    list.remove(i);
                    index = i;
                }
            }
            list.add(index < 0 ? list.size() : index, obj);
            store(list);
        }
    }

    /** 有任一字段满足 condition 的已存对象时替换它们，否则新增 */
    public void saveOrUpdate(Object obj, Condition condition, String className) {
        synchronized (lock) {
            List<Object> list = load();
            int index = -1;
            for (int i = list.size() - 1; i >= 0; i--) {
                if (isOf(list.get(i), className) && matches(condition, obj, list.get(i))) {
                    list.remove(i);
                    index = i;
                }
            }
            list.add(index < 0 ? list.size() : index, obj);
            store(list);
        }
    }

    public <T> void delete(Predicate<T> predicate, String className) {
        synchronized (lock) {
            List<Object> list = load();
            // Removing through the iterator avoids a ConcurrentModificationException; the file is
            // rewritten even when nothing matched.
            for (Iterator<Object> it = list.iterator(); it.hasNext(); ) {
                Object o = it.next();
                if (isOf(o, className) && matches(predicate, o)) {
                    it.remove();
                }
            }
            store(list);
        }
    }

    public void deleteAll() {
        synchronized (lock) {
            // A later load finds no file and returns an empty list.
            file.delete();
        }
    }

    private static boolean isOf(Object o, String className) {
        // A null className matches objects of every class; otherwise the runtime class name must
        // be equal, so subclasses do not match.
        return className == null || o.getClass().getName().equals(className);
    }

    /** Predicate 只看它的参数类型的对象 */
    @SuppressWarnings("unchecked")
    private static <T> boolean matches(Predicate<T> predicate, Object o) {
        // Finds the first non-bridge one-argument match method in the predicate class or its
        // superclasses; its declared parameter type decides which objects the predicate sees,
        // avoiding a ClassCastException from the erased call.
        for (Class<?> c = predicate.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals("match") && m.getParameterTypes().length == 1 && !m.isBridge()) {
                    if (!m.getParameterTypes()[0].isInstance(o)) {
                        return false;
                    }
                    return predicate.match((T) o);
                }
            }
        }
        return false;
    }

    private static boolean matches(Condition condition, Object obj, Object stored) {
        // Fields of obj's class and its superclasses are visited, stopping before Object.
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    if (condition.match(f.getName(), stored, f.get(obj))) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    private List<Object> load() {
        List<Object> list = new ArrayList<Object>();
        if (!file.exists()) {
            return list;
        }
        try {
            Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            try {
                // Each entry's class is loaded by name so Gson can rebuild the concrete type; any
                // parse failure or unknown class is printed and ends the load, keeping the entries
                // read so far.
                JsonArray array = JsonParser.parseReader(reader).getAsJsonArray();
                for (JsonElement e : array) {
                    JsonObject entry = e.getAsJsonObject();
                    Class<?> cls = Class.forName(entry.get("c").getAsString(), true, Db4oHelper.class.getClassLoader());
                    list.add(GSON.fromJson(entry.get("o"), cls));
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private void store(List<Object> list) {
        JsonArray array = new JsonArray();
        for (Object o : list) {
            JsonObject entry = new JsonObject();
            entry.addProperty("c", o.getClass().getName());
            entry.add("o", GSON.toJsonTree(o));
            array.add(entry);
        }
        try {
            Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            try {
                GSON.toJson(array, writer);
            } finally {
                writer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
