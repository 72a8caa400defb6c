/*
 * Holds one tribe tag, made of a numeric type ID and its display text, with equality and hashing
 * based on the ID alone.
 */
package core_lib.domainbean_model.GetTribeType;

import java.io.Serializable;

public class TribeTagType implements Serializable {
    public TribeTagType(int typeID, String content) {
        this.typeID = typeID;
        this.content = content;
    }

    private int typeID;
    private String content = "";

    public int getTypeID() {
        return typeID;
    }
    public String getContent() {
        return content;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TribeTagType that = (TribeTagType) o;

        // Content is ignored here, so tags with the same ID but different text are equal, and
        // hashCode stays consistent by returning the ID itself.
        return typeID == that.typeID;
    }

    @Override
    public int hashCode() {
        return typeID;
    }
}
