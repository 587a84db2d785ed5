/*
 * Stand-in for LitePal's LitePalSupport (org.litepal.crud): a model saved to its table in the
 * database of the LitePal stand-in. save() inserts the model, or updates its row once it has one,
 * and gives the model the row's id (also in a field named "id" of type int or long, if it has one);
 * update(long) writes the model's values into the row with that id.
 */
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {
    private long baseObjId;

    public boolean save() {
        if (baseObjId > 0) {
            update(baseObjId);
            return true;
        }
        long id = LitePal.database(getClass()).insert(getClass().getSimpleName(), null, values());
        if (id == -1) {
            return false;
        }
        assignId(id);
        return true;
    }

    public int update(long id) {
        return LitePal.database(getClass()).update(getClass().getSimpleName(), values(), "id = ?",
                new String[]{String.valueOf(id)});
    }

    /** Records the row id; LitePal calls it for models it reads back. */
    public void assignId(long id) {
        baseObjId = id;
        try {
            for (Class<?> type = getClass(); type != LitePalSupport.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.getName().equalsIgnoreCase("id") && field.getType() == int.class) {
                        field.setAccessible(true);
                        field.setInt(this, (int) id);
                        return;
                    } else if (field.getName().equalsIgnoreCase("id") && field.getType() == long.class) {
                        field.setAccessible(true);
                        field.setLong(this, id);
                        return;
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.columns(getClass())) {
                String name = field.getName();
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }
}
