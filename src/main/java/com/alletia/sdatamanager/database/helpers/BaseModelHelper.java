/*
 * Builds SQLite statement strings by concatenation and wraps each one in a QueryEncapsulation,
 * with the database name, helper class and, for reads, the model class all taken from a concrete
 * subclass. Overloads that take only a helper fill in its table name and default arguments, then
 * delegate to the tableName variant that does the building. Reads pass the model and false.
 * Insert, update, delete and emptyTable pass null and true, while removeAll passes the model with
 * true. Values go into the SQL text exactly as given unless they pass through escape, which update
 * and getEscapedValues use to turn Java values into SQL literals.
 */
package com.alletia.sdatamanager.database.helpers;

import android.database.DatabaseUtils;

import com.alletia.sdatamanager.database.executors.QueryEncapsulation;

@SuppressWarnings("unused")
public abstract class BaseModelHelper {

    public static final String TAG = "BaseModelHelper";
    public static final String ERROR_MSG = "Error in Operation Executor! Method:";

    /**
     * Subclasses supply these values. getDBName and getHelperClass go into every
     * QueryEncapsulation built here, getModel goes only into reads and removeAll, and getTableName
     * is the table used whenever no tableName is passed.
     */
    public abstract Class getHelperClass();

    public abstract String getDBName();

    public abstract String getTableName();

    public abstract Class getModel();

    //queries

    public static QueryEncapsulation selectAll(BaseModelHelper helper, String orderBy, int limitStart, int limitCount) {
        return selectAll(helper.getTableName(), helper, orderBy, limitStart, limitCount);
    }

    public static QueryEncapsulation selectAll(BaseModelHelper helper, String orderBy) {
        return selectAll(helper.getTableName(), helper, orderBy, 0, 0);
    }

    public static QueryEncapsulation selectAll(BaseModelHelper helper) {
        return selectAll(helper.getTableName(), helper, null, 0, 0);
    }

    public static QueryEncapsulation selectAll(String tableName, BaseModelHelper helper, String orderBy, int limitStart, int limitCount) {
        // When orderBy is null there is no ORDER BY clause; orderBy and tableName are both
        // inserted unquoted.
        StringBuilder sb = new StringBuilder(String.format("SELECT * FROM %s", tableName));
        if (orderBy != null) {
            sb.append(" ORDER BY ");
            sb.append(orderBy);
        }
        // limitStart acts as the page size and limitCount as the 1-based page, so limitStart 20
        // with limitCount 3 gives LIMIT 20 OFFSET 40, and limitCount 0 or 1 adds no OFFSET. A
        // limitStart of 0 or less adds no LIMIT, which is how the shorter overloads ask for every
        // row.
        if (limitStart > 0) {
            sb.append(" LIMIT ");
            sb.append(limitStart);
            if (limitCount > 1) {
                sb.append(" OFFSET ");
                sb.append(limitStart * (limitCount - 1));
            }
        }
        return new QueryEncapsulation(helper.getDBName(), helper.getHelperClass(), helper.getModel(), sb.toString(), false);
    }

    public static QueryEncapsulation selectAll(String tableName, BaseModelHelper helper) {
        return selectAll(tableName, helper, null, 0, 0);
    }

    public static QueryEncapsulation selectWhere(BaseModelHelper helper, String field, String value, String orderBy, int limit, int page) {
        return selectWhere(helper.getTableName(), helper, field, value, orderBy, limit, page);
    }

    public static QueryEncapsulation selectWhere(BaseModelHelper helper, String field, String value) {
        return selectWhere(helper.getTableName(), helper, field, value, null, 0, 0);
    }

    public static QueryEncapsulation selectWhere(BaseModelHelper helper, String field, int... values) {
        // Each int becomes an unquoted number paired with the same field, so field id with 3 and 7
        // gives WHERE id = 3 OR id = 7.
        String[] whatA = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            whatA[i] = Integer.toString(values[i]);
        }

        String[] whereA = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            whereA[i] = field;
        }

        return selectWhereOr(helper.getTableName(), helper, whereA, whatA);
    }

    public static QueryEncapsulation selectWhere(BaseModelHelper helper, String field, String... values) {
        // The strings are used exactly as given, so text values must already be quoted, for
        // example by escape.
        String[] whatA = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            whatA[i] = values[i];
        }

        String[] whereA = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            whereA[i] = field;
        }

        return selectWhereOr(helper.getTableName(), helper, whereA, whatA);
    }

    private static QueryEncapsulation selectWhereOr(String tableName, BaseModelHelper helper, String[] where, String[] what) {
        // Conditions are joined with OR, and what needs at least as many entries as where.
        StringBuilder sb = new StringBuilder(String.format("SELECT * FROM %s WHERE ", tableName));
        for (int i = 0; i < where.length; i++) {
            if (i > 0) {
                sb.append(" OR ");
            }
            sb.append(String.format("%s = %s", where[i], what[i]));
        }
        return new QueryEncapsulation(helper.getDBName(), helper.getHelperClass(), helper.getModel(), sb.toString(), false);
    }

    public static QueryEncapsulation selectWhere(String tableName, BaseModelHelper helper, String field, String value, String orderBy, int limit, int page) {
        // Wraps the single field/value pair in one-element arrays so that the AND builder below
        // handles it.
        String[] where = new String[1];
        where[0] = field;
        String[] what = new String[1];
        what[0] = value;

        return selectWhere(tableName, helper, where, what, orderBy, limit, page);
    }

    public static QueryEncapsulation selectWhere(BaseModelHelper helper, String field, int value, String orderBy, int limit, int page) {
        return selectWhere(helper, field, Integer.toString(value), orderBy, limit, page);
    }

    public static QueryEncapsulation selectWhere(BaseModelHelper helper, String field, int value) {
        return selectWhere(helper, field, Integer.toString(value), null, 0, 0);
    }

    public static QueryEncapsulation selectWhere(BaseModelHelper helper, String field, int value, String orderBy) {
        return selectWhere(helper, field, Integer.toString(value), orderBy, 0, 0);
    }

    public static QueryEncapsulation selectWhere(String tableName, BaseModelHelper helper, String field, int value, String orderBy, int limit, int page) {
        return selectWhere(tableName, helper, field, Integer.toString(value), orderBy, limit, page);
    }

    public static QueryEncapsulation selectWhere(BaseModelHelper helper, String[] where, String[] what, String orderBy, int limit, int page) {
        return selectWhere(helper.getTableName(), helper, where, what, orderBy, limit, page);
    }

    public static QueryEncapsulation selectWhere(BaseModelHelper helper, String[] where, String[] what, String orderBy) {
        return selectWhere(helper.getTableName(), helper, where, what, orderBy, 0, 0);
    }

    public static QueryEncapsulation selectWhere(BaseModelHelper helper, String[] where, String[] what) {
        return selectWhere(helper.getTableName(), helper, where, what, null, 0, 0);
    }

    /**
     * where[i] and what[i] form the i-th condition, and the conditions are joined with AND. The
     * what array must have at least where.length entries, or an ArrayIndexOutOfBoundsException is
     * thrown. Values are inserted verbatim.
     */
    public static QueryEncapsulation selectWhere(String tableName, BaseModelHelper helper, String[] where, String[] what, String orderBy, int limit, int page) {
        StringBuilder sb = new StringBuilder(String.format("SELECT * FROM %s WHERE ", tableName));
        for (int i = 0; i < where.length; i++) {
            if (i > 0) {
                sb.append(" AND ");
            }
            sb.append(String.format("%s = %s", where[i], what[i]));
        }
        if (orderBy != null) {
            sb.append(" ORDER BY ");
            sb.append(orderBy);
        }
        // limit is the page size and page is 1-based, so limit 10 with page 3 gives LIMIT 10
        // OFFSET 20, and page 0 or 1 adds no OFFSET.
        if (limit > 0) {
            sb.append(" LIMIT ");
            sb.append(limit);
            if (page > 1) {
                sb.append(" OFFSET ");
                sb.append(limit * (page - 1));
            }
        }
        return new QueryEncapsulation(helper.getDBName(), helper.getHelperClass(), helper.getModel(), sb.toString(), false);
    }

    /**
     * The SQL is passed on unchanged; this is the read counterpart of rawQuery and carries the
     * model class and false.
     */
    public static QueryEncapsulation rawSelect(BaseModelHelper helper, String sql) {
        return new QueryEncapsulation(helper.getDBName(), helper.getHelperClass(), helper.getModel(), sql, false);
    }

    //insert or replace sql
    public static QueryEncapsulation insertOrReplace(BaseModelHelper helper, String fields, String... at) {
        return insertOrReplace(helper.getTableName(), helper, fields, at);
    }

    /**
     * fields is a comma-separated column list, as built by getFields, and each at entry is one row
     * of already formatted values, as built by getEscapedValues. Rows are joined by commas and the
     * last one ends with a semicolon, so at {"1, 'a'", "2, 'b'"} gives VALUES(1, 'a'),(2, 'b');. A
     * row that conflicts with an existing one replaces it.
     */
    public static QueryEncapsulation insertOrReplace(String tableName, BaseModelHelper helper, String fields, String[] at) {
        String sql = "";
        sql = sql.concat(String.format("INSERT OR REPLACE INTO %s (%s) VALUES", tableName, fields));
        for (int i = 0; i < at.length; i++) {
            sql = sql.concat(String.format("(%s)", at[i]));
            sql = sql.concat((i == at.length - 1) ? ";" : ",");
        }

        return new QueryEncapsulation(helper.getDBName(), helper.getHelperClass(), null, sql, true);
    }


    //insert sql
    public static QueryEncapsulation insert(BaseModelHelper helper, String fields, String[] at) {
        String sql = "";
        sql = sql.concat("INSERT OR IGNORE INTO " + helper.getTableName() + " (" + fields + ") VALUES");
        for (int i = 0; i < at.length; i++) {
            sql = sql.concat("(" + at[i] + ")");
            sql = sql.concat((i == at.length - 1) ? ";" : ",");
        }

        return new QueryEncapsulation(helper.getDBName(), helper.getHelperClass(), null, sql, true);
    }

    public static QueryEncapsulation insert(String tableName, BaseModelHelper helper, String fields, String[] at) {
        String sql = "";
        sql = sql.concat(String.format("INSERT OR IGNORE INTO %s (%s) VALUES", tableName, fields));
        for (int i = 0; i < at.length; i++) {
            sql = sql.concat(String.format("(%s)", at[i]));
            sql = sql.concat((i == at.length - 1) ? ";" : ",");
        }

        return new QueryEncapsulation(helper.getDBName(), helper.getHelperClass(), null, sql, true);
    }

    //update
    public static QueryEncapsulation update(BaseModelHelper helper, String[] fields, String[] at, String where, String id) {
        return update(helper.getTableName(), helper, fields, at, where, id);
    }

    /**
     * Each fields[i] is set to escape(at[i]), so values arrive raw and are quoted here, and fields
     * needs at least at.length entries. where is a column name and id is its value, and both are
     * inserted unquoted. For example, fields {name}, at {O'Neil}, where id and id 5 give UPDATE t
     * SET name = 'O''Neil' WHERE id = 5.
     */
    public static QueryEncapsulation update(String tableName, BaseModelHelper helper, String[] fields, String[] at, String where, String id) {
        String sql = "";
        sql = sql.concat(String.format("UPDATE %s SET ", tableName));
        for (int i = 0; i < at.length; i++) {
            sql = sql.concat(fields[i]).concat(" = ").concat(escape(at[i]));
            if (i < at.length - 1) {
                sql = sql.concat(", ");
            }
        }
        sql = sql.concat(" WHERE " + where + " = " + id);
        return new QueryEncapsulation(helper.getDBName(), helper.getHelperClass(), null, sql, true);
    }

    //delete
    public static QueryEncapsulation delete(BaseModelHelper helper) {
        // Empty arrays add no WHERE clause, so every row of the table is deleted.
        return delete(helper.getTableName(), helper, new String[0], new String[0]);
    }

    public static QueryEncapsulation delete(BaseModelHelper helper, String field, Object equalsTo) {
        // equalsTo is turned into text with %s and inserted unquoted, so a number works as it is,
        // while a string must be escaped first.
        return delete(helper, new String[]{field}, new String[]{String.format("%s", equalsTo)});
    }

    public static QueryEncapsulation deleteOr(BaseModelHelper helper, String field, Object equalsTo) {
        return deleteOr(helper, new String[]{field}, new String[]{String.format("%s", equalsTo)});
    }

    public static QueryEncapsulation deleteOr(BaseModelHelper helper, String field, String[] equalsTo) {
        // Repeats field once per value, so field id with {1, 2} deletes WHERE id = 1 OR id = 2.
        String[] fields = new String[equalsTo.length];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = field;
        }
        return deleteOr(helper, fields, equalsTo);
    }

    public static QueryEncapsulation delete(BaseModelHelper helper, String[] fields, String[] equalsTo) {
        return delete(helper.getTableName(), helper, fields, equalsTo);
    }

    public static QueryEncapsulation deleteOr(BaseModelHelper helper, String[] fields, String[] equalsTo) {
        return deleteOr(helper.getTableName(), helper, fields, equalsTo);
    }

    public static QueryEncapsulation delete(String tableName, BaseModelHelper helper, String[] fields, String[] equalsTo) {
        // The WHERE keyword is added only when there is at least one condition, and the conditions
        // are joined with AND.
        String sql = String.format("DELETE FROM %s ", tableName);
        if (fields.length > 0) {
            sql = sql.concat("WHERE ");
        }
        for (int i = 0; i < fields.length; i++) {
            sql = sql.concat(String.format("%s = %s", fields[i], equalsTo[i]));
            if (i < fields.length - 1) {
                sql = sql.concat(" AND ");
            }
        }
        return new QueryEncapsulation(helper.getDBName(), helper.getHelperClass(), null, sql, true);
    }

    public static QueryEncapsulation deleteOr(String tableName, BaseModelHelper helper, String[] fields, String[] equalsTo) {
        // Works like delete, but the conditions are joined with OR, so rows matching any pair are
        // removed.
        String sql = String.format("DELETE FROM %s ", tableName);
        if (fields.length > 0) {
            sql = sql.concat("WHERE ");
        }
        for (int i = 0; i < fields.length; i++) {
            sql = sql.concat(String.format("%s = %s", fields[i], equalsTo[i]));
            if (i < fields.length - 1) {
                sql = sql.concat(" OR ");
            }
        }
        return new QueryEncapsulation(helper.getDBName(), helper.getHelperClass(), null, sql, true);
    }

    //helpers

    public static String escape(String txt) {
        // Both null and the text null (in any letter case) become the SQL NULL keyword. Other text
        // is quoted by sqlEscapeString, which doubles inner single quotes, so O'Neil becomes
        // 'O''Neil'.
        return txt != null && !"null".equalsIgnoreCase(txt) ? DatabaseUtils.sqlEscapeString(txt) : "NULL";
    }

    public static String escape(int txt) {
        return Integer.toString(txt);
    }

    public static String escape(double txt) {
        return Double.toString(txt);
    }

    public static String escape(float txt) {
        return Float.toString(txt);
    }

    /**
     * Dispatches on the runtime type: numbers come out unquoted, a Boolean becomes 1 or 0, and an
     * int[] becomes a quoted CSV string. Anything else, including Long and null, goes through %s
     * and then the String rule, so 5L becomes '5' and null becomes NULL.
     */
    public static String escape(Object txt) {
        if (txt instanceof Integer) {
            return escape((int) txt);
        } else if (txt instanceof Double) {
            return escape((double) txt);
        } else if (txt instanceof Float) {
            return escape((float) txt);
        } else if (txt instanceof String) {
            return escape((String) txt);
        } else if (txt instanceof Boolean) {
            return escape(((boolean) txt) ? 1 : 0);
        } else if (txt instanceof int[]) {
            return escape((int[]) txt);
        }
        return escape(String.format("%s", txt));
    }

    public static String escape(int[] txt) {
        // Joins the values with commas and quotes the result as one string, so {1, 2, 3} gives
        // '1,2,3', and a null or empty array gives the empty string literal ''.
        StringBuilder csv = new StringBuilder();
        if (txt != null && txt.length > 0) {
            for (int i : txt) {
                if (csv.length() > 0) {
                    csv.append(",");
                }
                csv.append(i);
            }
        }
        return escape(csv.toString());
    }

    /**
     * Joins column names with a comma and a space to form the column list for insert and
     * insertOrReplace.
     */
    public static String getFields(String... fields) {
        StringBuilder sb = new StringBuilder();
        for (String s : fields) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * Escapes each value and joins them with a comma and a space, producing one row for the at
     * arrays of insert; for example, 1, "a", true gives 1, 'a', 1.
     */
    public static String getEscapedValues(Object... values) {
        StringBuilder sb = new StringBuilder();
        for (Object s : values) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(escape(s));
        }
        return sb.toString();
    }

    /**
     * Returns plain SQL text rather than a QueryEncapsulation, and since there is no IF NOT EXISTS
     * the table must not exist yet.
     */
    public static String CreateTable(String table, String columnsSql) {
        return "CREATE TABLE " + table + " (" + columnsSql + ")";
    }

    public static String DropTable(String table) {
        return "DROP TABLE IF EXISTS " + table;
    }

    public static QueryEncapsulation emptyTable(BaseModelHelper helper) {
        return emptyTable(helper.getTableName(), helper);
    }

    public static QueryEncapsulation emptyTable(String tableName, BaseModelHelper helper) {
        // Has no WHERE clause, so every row is deleted while the table itself stays.
        String sql = String.format("DELETE FROM %s", tableName);
        return new QueryEncapsulation(helper.getDBName(), helper.getHelperClass(), null, sql, true);
    }

    public static QueryEncapsulation rawQuery(BaseModelHelper helper, String sql) {
        return new QueryEncapsulation(helper.getDBName(), helper.getHelperClass(), null, sql, true);
    }

    public QueryEncapsulation count() {
        // The result is one row whose single column is named cant.
        return rawSelect(this, "SELECT COUNT(*) AS `cant` FROM " + getTableName());
    }

    public QueryEncapsulation clear() {
        return emptyTable(this);
    }

    public static QueryEncapsulation selectAllOrderedByOrdre(String tableName, BaseModelHelper helper) {
        // The table must have a column named Ordre.
        String sql = "SELECT * FROM " + tableName + " ORDER BY Ordre;";
        return new QueryEncapsulation(helper.getDBName(), helper.getHelperClass(), helper.getModel(), sql, false);
    }

    public static QueryEncapsulation removeAll(String tableName, BaseModelHelper helper) {
        // Unlike emptyTable this passes the model class; both delete every row.
        String sql = "DELETE FROM " + tableName + ";";
        return new QueryEncapsulation(helper.getDBName(), helper.getHelperClass(), helper.getModel(), sql, true);
    }
}
