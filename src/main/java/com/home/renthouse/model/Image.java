/*
 * Serializable image record: a title, a link, a type id and several name and URL fields for the
 * full and thumbnail pictures.
 */
package com.home.renthouse.model;

import java.io.Serializable;

public class Image implements Serializable{
    public String title;

    public String linkurl;

    public String thumbnailurl;

    public String imgurl;

    public String typeid;

    public String imgName;

    public String  thumburl;

    public String imageurl;
}
