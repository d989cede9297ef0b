/*
 * Serializable video reference. path keys the clip and its photo file, and name is the label shown
 * for it.
 */
package com.yc.yoga.entity;

import java.io.Serializable;
import java.util.Objects;

public class VideoEntity implements Serializable {
    public String name;
    public String path;

    public VideoEntity(String path, String name){
        this.path=path;
        this.name=name;
    }

    public VideoEntity(String path){
        this.path=path;
    }

    @Override
    public boolean equals(Object obj) {
        // Only path decides equality and the hash, so two entries with the same path but different
        // names are equal. The receiver's path must be non-null here.
        if (this == obj) return true;
        if (!(obj instanceof VideoEntity)) return false;
        VideoEntity that = (VideoEntity) obj;
        return path.equals(that.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path);
    }

}
