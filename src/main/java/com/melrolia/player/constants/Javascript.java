package com.melrolia.player.constants;

public class Javascript {
    /**
     * Page script that sets target="_self" on every element with class mx-link, so links open in
     * the current view.
     */
    public static final String REPLACE_BLANKS = "javascript: "
            + "for (link in document.getElementsByClassName('mx-link')) {"
            + "document.getElementsByClassName('mx-link')[link].target = \"_self\";}";

    /**
     * The %s must be filled with the name of the object exposing onPageLoad; nothing is called
     * when the page lacks the melrolia-viewname meta tag.
     */
    public static final String REQUEST_PAGE_NAME = "javascript:"
            + "var y = document.querySelector(\"meta[name='melrolia-viewname']\");"
            + "if(y){  %s.onPageLoad(y.getAttribute('content'));}";
}
