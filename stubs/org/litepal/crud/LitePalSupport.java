// Stand-in for LitePal's LitePalSupport (org.litepal, not served): the base of the stored entities. The
// subclass's "id" field, if it has one, holds the row id too.
package org.litepal.crud;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {

    private long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    /** Inserts the object, or updates its row once it has one. */
    public boolean save() {
        setId(LitePal.save(this, baseObjId, false));
        return true;
    }

    /** Writes the fields that don't hold their default value to the row with this id. */
    public int update(long id) {
        LitePal.save(this, id, true);
        return 1;
    }

    private void setId(long id) {
        baseObjId = id;
        try {
            Field f = getClass().getDeclaredField("id");
            f.setAccessible(true);
            if (f.getType() == long.class || f.getType() == Long.class) f.set(this, id);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
            // no id field of its own
        }
    }
}
