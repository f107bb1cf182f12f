// Stand-in for LitePal (org.litepal, not served): a small ORM over Android's SQLite with only the calls the
// app makes. Tables come from the mapping classes in assets/litepal.xml: one column per simple field, the
// field "id" as primary key, and a "<holder>_id" column in the table of each class that another one holds a
// list of.
package org.litepal

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import org.litepal.crud.LitePalSupport
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType

object LitePal {

    private lateinit var db: SQLiteDatabase
    private val BASE_ID: Field = LitePalSupport::class.java.getDeclaredField("baseObjId").apply { isAccessible = true }

    /** for each class, the foreign-key columns of the classes that hold lists of it */
    private val foreignKeys = HashMap<Class<*>, MutableList<String>>()

    /**
     * Reads the mapping and creates every table at once, unlike LitePal, whose initialize only
     * keeps the context and builds tables on first use of the database.
     */
    @JvmStatic
    fun initialize(context: Context) {
        val xml = try {
            context.assets.open("litepal.xml").use { it.reader().readText() }
        } catch (e: Exception) {
            throw IllegalStateException("assets/litepal.xml can't be read", e)
        }
        val name = Regex("<dbname value=\"([^\"]+)\"").find(xml)?.groupValues?.get(1) ?: "litepal"
        db = context.openOrCreateDatabase("$name.db", Context.MODE_PRIVATE, null)
        val classes = Regex("<mapping class=\"([^\"]+)\"").findAll(xml).map { Class.forName(it.groupValues[1]) }.toList()
        foreignKeys.clear()
        for (c in classes) {
            for (f in fields(c)) {
                if (List::class.java.isAssignableFrom(f.type)) {
                    val item = (f.genericType as ParameterizedType).actualTypeArguments[0] as Class<*>
                    foreignKeys.getOrPut(item) { ArrayList() }.add(table(c) + "_id")
                }
            }
        }
        for (c in classes) {
            // Tables only ever get created, never altered: a field added after a table exists gets
            // no column, unlike LitePal, which upgrades tables when the version in litepal.xml
            // rises.
            val sql = StringBuilder("CREATE TABLE IF NOT EXISTS " + table(c) + " (id INTEGER PRIMARY KEY AUTOINCREMENT")
            for (f in fields(c)) {
                val type = sqlType(f.type)
                if (type != null && f.name != "id") sql.append(", ").append(f.name).append(' ').append(type)
            }
            foreignKeys[c]?.forEach { sql.append(", ").append(it).append(" INTEGER") }
            db.execSQL(sql.append(')').toString())
        }
    }

    @JvmStatic
    fun deleteAll(modelClass: Class<*>, vararg conditions: String): Int =
        db.delete(table(modelClass), conditions.firstOrNull(), args(conditions))

    @JvmStatic
    fun count(modelClass: Class<*>): Int = DatabaseUtils.queryNumEntries(db, table(modelClass)).toInt()

    @JvmStatic
    fun where(vararg conditions: String): FluentQuery = FluentQuery(arrayOf(*conditions))

    /** the row of that id, or null */
    @JvmStatic
    fun <T> find(modelClass: Class<T>, id: Long): T = find(modelClass, id, false)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> find(modelClass: Class<T>, id: Long, isEager: Boolean): T =
        query(modelClass, arrayOf("id = ?", id.toString()), isEager).firstOrNull() as T

    @JvmStatic
    fun <T> findAll(modelClass: Class<T>, vararg ids: Long): List<T> {
        val all = query(modelClass, arrayOf(), false)
        return if (ids.isEmpty()) all else all.filter { (it as LitePalSupport).baseObjId in ids }
    }

    @JvmStatic
    fun <T : LitePalSupport> saveAll(collection: Collection<T>) {
        // Each object is saved on its own with no transaction, whereas LitePal's saveAll saves the
        // whole collection in one.
        for (t in collection) t.save()
    }

    // ---- used by LitePalSupport and FluentQuery ----

    private fun args(conditions: Array<out String>): Array<String>? =
        if (conditions.size > 1) conditions.drop(1).toTypedArray() else null

    @JvmStatic
    fun <T> query(modelClass: Class<T>, conditions: Array<out String>, isEager: Boolean): List<T> {
        val result = ArrayList<T>()
        db.query(table(modelClass), null, conditions.firstOrNull(), args(conditions), null, null, "id").use { cursor ->
            while (cursor.moveToNext()) {
                val t = modelClass.newInstance()
                BASE_ID.set(t, cursor.getLong(cursor.getColumnIndex("id")))
                for (f in fields(modelClass)) {
                    val column = cursor.getColumnIndex(f.name)
                    if (column >= 0 && !cursor.isNull(column)) f.set(t, read(cursor, column, f.type))
                    if (isEager && List::class.java.isAssignableFrom(f.type)) {
                        val item = (f.genericType as ParameterizedType).actualTypeArguments[0] as Class<*>
                        f.set(t, query(item, arrayOf(table(modelClass) + "_id = ?", (t as LitePalSupport).baseObjId.toString()), false))
                    }
                }
                result.add(t)
            }
        }
        return result
    }

    /** Inserts or (with a non-zero id) updates the row of the object; lists it holds are saved and linked. */
    @JvmStatic
    fun save(model: LitePalSupport, id: Long, skipDefaults: Boolean): Long {
        val values = ContentValues()
        val lists = ArrayList<Field>()
        for (f in fields(model.javaClass)) {
            val v = f.get(model)
            if (List::class.java.isAssignableFrom(f.type)) lists.add(f)
            if (sqlType(f.type) == null || f.name == "id") continue
            if (skipDefaults && (v == null || v == 0 || v == 0L || v == 0.0 || v == 0f || v == false)) continue
            when (v) {
                null -> values.putNull(f.name)
                is Boolean -> values.put(f.name, if (v) 1 else 0)
                else -> values.put(f.name, v.toString())
            }
        }
        var rowId = id
        if (rowId > 0) {
            if (values.size() > 0) db.update(table(model.javaClass), values, "id = ?", arrayOf(rowId.toString()))
        } else {
            rowId = db.insert(table(model.javaClass), null, values)
        }
        for (f in lists) {
            val items = f.get(model) as List<*>? ?: continue
            for (item in items) {
                val child = item as LitePalSupport
                // Every listed child is saved here as well, whereas LitePal only links children
                // that were saved already.
                child.save()
                val fk = ContentValues()
                fk.put(table(model.javaClass) + "_id", rowId)
                db.update(table(child.javaClass), fk, "id = ?", arrayOf(child.baseObjId.toString()))
            }
        }
        return rowId
    }

    private fun table(c: Class<*>): String = c.simpleName.lowercase()

    /** the instance fields of the class and its superclasses below LitePalSupport */
    private fun fields(type: Class<*>): List<Field> {
        val list = ArrayList<Field>()
        var c: Class<*>? = type
        while (c != null && c != LitePalSupport::class.java && c != Any::class.java) {
            for (f in c.declaredFields) {
                if (Modifier.isStatic(f.modifiers) || Modifier.isTransient(f.modifiers) || f.isSynthetic) continue
                f.isAccessible = true
                list.add(f)
            }
            c = c.superclass
        }
        return list
    }

    /**
     * Only these six kinds of field get a column, so a field of any other kind is left out of the
     * table and of every save. LitePal also stores Dates, shorts, chars and byte arrays.
     */
    private fun sqlType(t: Class<*>): String? = when (t) {
        String::class.java -> "TEXT"
        Int::class.javaPrimitiveType, Int::class.javaObjectType, Long::class.javaPrimitiveType, Long::class.javaObjectType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> "INTEGER"
        Double::class.javaPrimitiveType, Double::class.javaObjectType, Float::class.javaPrimitiveType, Float::class.javaObjectType -> "REAL"
        else -> null
    }

    private fun read(cursor: Cursor, column: Int, t: Class<*>): Any? = when (t) {
        String::class.java -> cursor.getString(column)
        Int::class.javaPrimitiveType, Int::class.javaObjectType -> cursor.getInt(column)
        Long::class.javaPrimitiveType, Long::class.javaObjectType -> cursor.getLong(column)
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> cursor.getInt(column) != 0
        Double::class.javaPrimitiveType, Double::class.javaObjectType -> cursor.getDouble(column)
        Float::class.javaPrimitiveType, Float::class.javaObjectType -> cursor.getFloat(column)
        else -> null
    }
}
