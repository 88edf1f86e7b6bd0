/*
 * Gson and Serializable model of a content catalog. It holds a main picture and a list of named
 * sections. Each section has a picture and a list of buttons, and each button carries a file
 * address, a page value, a name and a visibility value, all as strings. sections and buttons stay
 * null when their keys are missing.
 */
package com.calnetec.appleskinmodformcpe.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Catalog implements Serializable {

    @Expose
    @SerializedName("main_picture")
    public String mainPicture;

    @Expose
    @SerializedName("content")
    public List<Section> sections = null;



    /**
     * Section and SectionButton are inner rather than static classes, so Java serialization of
     * either one also writes its enclosing objects through the hidden outer reference.
     */
    public class Section implements Serializable {

        @Expose
        @SerializedName("picture")
        public String pictureUrl;


        @Expose
        @SerializedName("name")
        public String sectionName;

        @Expose
        @SerializedName("buttons")
        public List<SectionButton> buttons = null;


        public class SectionButton implements Serializable {
            @SerializedName("fileUrl")
            public String fileUrl;

            @SerializedName("page")
            public String page;

            @Expose
            @SerializedName("name")
            public String buttonName;

            @SerializedName("visibility")
            public String visibility;
        }

    }

}
