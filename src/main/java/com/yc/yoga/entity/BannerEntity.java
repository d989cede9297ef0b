/*
 * Serializable record holding a photo id, a name and a number.
 */
package com.yc.yoga.entity;

import java.io.Serializable;

public class BannerEntity implements Serializable {
    public int photoId;
    public String name;
    public int number;
}
