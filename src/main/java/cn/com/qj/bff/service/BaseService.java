/*
 * Generic table access over named-parameter JDBC: a subclass fixes the table, the key column and
 * the row type, and the protected methods build SQL from them. Bean properties become columns
 * through camelCase-to-snake_case naming, and only names found among the table's
 * INFORMATION_SCHEMA columns, read once and cached, are written or filtered on. Writes report
 * through HtmlJsonReBean and fail when no row changed; reads map rows back with
 * BeanPropertyRowMapper into a SupQueryResult whose total counts rows before paging. The key
 * column is never written from a bean.
 */
package cn.com.qj.bff.service;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/** Keeps the records of one table: insert, update and the paged query by the keys of a map. */
public abstract class BaseService<T> {
    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    /**
     * Fixed by the subclass constructor; key is a column name such as cardplist_id, not a property
     * name.
     */
    private final String table;
    private final String key;
    private final Class<T> type;
    /** column name to whether it holds text, read from the table on first use */
    private Map<String, Boolean> columns;

    protected BaseService(String table, String key, Class<T> type) {
        this.table = table;
        this.key = key;
        this.type = type;
    }

    private Map<String, Boolean> columns() {
        if (null == columns) {
            Map<String, Boolean> found = new HashMap<>();
            // The table name is upper-cased for the lookup and column names are lower-cased for
            // the map; a DATA_TYPE containing CHAR, such as VARCHAR, marks a text column.
            jdbc.getJdbcTemplate().queryForList("SELECT COLUMN_NAME, DATA_TYPE FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = ?", table.toUpperCase())
                    .forEach(c -> found.put(c.get("COLUMN_NAME").toString().toLowerCase(), c.get("DATA_TYPE").toString().contains("CHAR")));
            // Assigned only after it is filled, so later calls reuse the map.
            columns = found;
        }
        return columns;
    }

    private static String column(String property) {
        // Puts an underscore before each capital letter, e.g. cardplistCode becomes cardplist_code
        // and giftUserOcode1 becomes gift_user_ocode1.
        return property.replaceAll("([A-Z])", "_$1").toLowerCase();
    }

    /** The bean's properties that are not null and are columns, by column. */
    private Map<String, Object> values(Object bean) {
        BeanWrapperImpl wrapper = new BeanWrapperImpl(bean);
        Map<String, Object> values = new LinkedHashMap<>();
        for (PropertyDescriptor property : wrapper.getPropertyDescriptors()) {
            Object value = wrapper.getPropertyValue(property.getName());
            // A property is kept only when the table has its snake_case column, so the bean class
            // property or cardplistIdStr are dropped unless such a column exists.
            if (null != value && columns().containsKey(column(property.getName()))) {
                values.put(column(property.getName()), value);
            }
        }
        // The key never reaches an INSERT or a SET list; update binds it only in WHERE.
        values.remove(key);
        return values;
    }

    protected static String newCode() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    protected static HtmlJsonReBean saved(String code) {
        HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
        htmlJsonReBean.setDataObj(code);
        return htmlJsonReBean;
    }

    private static HtmlJsonReBean done(int count) {
        // Zero affected rows becomes a failure result carrying ERRORCODE.
        return count > 0 ? new HtmlJsonReBean() : new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "no record changed");
    }

    protected void insert(Object bean) {
        Map<String, Object> values = values(bean);
        // The placeholders are the column names, which are also the map keys, e.g. INSERT INTO t
        // (memo, gift_no) VALUES (:memo, :gift_no).
        jdbc.update("INSERT INTO " + table + " (" + String.join(", ", values.keySet()) + ") VALUES (:"
                + String.join(", :", values.keySet()) + ")", values);
    }

    protected HtmlJsonReBean update(Integer id, Object bean) {
        Map<String, Object> values = values(bean);
        StringBuilder sql = new StringBuilder();
        values.keySet().forEach(c -> sql.append(sql.length() == 0 ? "" : ", ").append(c).append(" = :").append(c));
        // Added after the SET text is built, so the key appears only in the WHERE clause.
        values.put(key, id);
        return done(jdbc.update("UPDATE " + table + " SET " + sql + " WHERE " + key + " = :" + key, values));
    }

    /** Sets the state column only while the row still has the old state. */
    protected HtmlJsonReBean updateState(String stateColumn, Integer id, Integer state, Integer oldState) {
        return done(jdbc.update("UPDATE " + table + " SET " + stateColumn + " = :state WHERE " + key + " = :id AND " + stateColumn + " = :old",
                new MapSqlParameterSource("id", id).addValue("state", state).addValue("old", oldState)));
    }

    protected HtmlJsonReBean delete(Integer id) {
        return done(jdbc.update("DELETE FROM " + table + " WHERE " + key + " = :id", new MapSqlParameterSource("id", id)));
    }

    protected T get(Integer id) {
        // id must not be null, since Map.of rejects null values; column() leaves the key's name
        // unchanged, so the key filters on itself.
        return first(query(Map.of(key, id), null));
    }

    protected static <R> R first(SupQueryResult<R> result) {
        // Returns null when no row matched.
        return result.getList().isEmpty() ? null : result.getList().get(0);
    }

    /**
     * Keys that name a column filter on it (null or blank values are ignored), by containment on text columns where
     * fuzzy is true; notDataState leaves that data state out; order puts the newest first; the rows that pass the
     * filter, where one is given, are cut to the page (from 1) of rows.
     */
    protected SupQueryResult<T> query(Map<String, Object> param, Predicate<T> filter) {
        boolean fuzzy = Boolean.TRUE.equals(param.get("fuzzy"));
        StringBuilder sql = new StringBuilder("SELECT * FROM " + table + " WHERE 1 = 1");
        param.forEach((name, value) -> {
            // A key whose snake_case form is not a column, such as page or rows, adds no
            // condition.
            Boolean text = columns().get(column(name));
            if (null != text && StringUtils.isNotBlank(value)) {
                // The placeholder keeps the map's own key so the map binds it, e.g. cardpNumber
                // with fuzzy gives cardp_number LIKE CONCAT('%', :cardpNumber, '%').
                sql.append(" AND ").append(column(name)).append(fuzzy && text ? " LIKE CONCAT('%', :" + name + ", '%')" : " = :" + name);
            }
        });
        if (null != param.get("notDataState")) {
            sql.append(" AND data_state <> :notDataState");
        }
        if (Boolean.TRUE.equals(param.get("order"))) {
            sql.append(" ORDER BY ").append(key).append(" DESC");
        }
        List<T> list = jdbc.query(sql.toString(), param, BeanPropertyRowMapper.newInstance(type));
        if (null != filter) {
            // Rows the predicate rejects are dropped before counting, so total reflects the
            // filter.
            list.removeIf(filter.negate());
        }
        SupQueryResult<T> result = new SupQueryResult<>();
        result.setTotal(list.size());
        if (StringUtils.isNotBlank(param.get("page")) && StringUtils.isNotBlank(param.get("rows"))) {
            int rows = Integer.parseInt(param.get("rows").toString());
            // With page 2 and rows 10 over 15 rows, from is 10 and the last 5 rows remain; a page
            // past the end is clamped to an empty list, and total keeps the full count.
            int from = Math.min((Integer.parseInt(param.get("page").toString()) - 1) * rows, list.size());
            list = list.subList(from, Math.min(from + rows, list.size()));
        }
        result.setList(list);
        return result;
    }
}
