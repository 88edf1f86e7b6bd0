package com.calnetec.appleskinmodformcpe.api.model;

import g.e.e.v.c;

import java.io.Serializable;
import java.util.List;

public class Catalog implements Serializable {

    @g.e.e.v.a
    @c("main_picture")
    public String mainPicture;

    @g.e.e.v.a
    @c("content")
    public List<Section> sections = null;



    public class Section implements Serializable {

        @g.e.e.v.a
        @c("picture")
        public String pictureUrl;


        @g.e.e.v.a
        @c("name")
        public String sectionName;

        @g.e.e.v.a
        @c("buttons")
        public List<SectionButton> buttons = null;


        public class SectionButton implements Serializable {
            @c("fileUrl")
            public String fileUrl;

            @c("page")
            public String page;

            @g.e.e.v.a
            @c("name")
            public String buttonName;

            @c("visibility")
            public String visibility;
        }

    }

}
