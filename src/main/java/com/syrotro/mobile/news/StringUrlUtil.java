/*
 * Trims and splits slash-separated paths, and turns dotted version strings into integers.
 */
package com.syrotro.mobile.news;

public class StringUrlUtil {

    /**
     * 除去开头的"/" 符号
     */
    public static  String checkSeparator(String mContent){
        String lastNo = "/";
        if (mContent.startsWith(lastNo)) {
            mContent = mContent.substring(1, mContent.length());
        }
        return mContent;
    }

    /**
     * 截取 "/" 返回去掉最后一级后的路径
     */
    public static String getFilePath(String mContent){
        String[] SubFilePath = mContent.split("/");
        // Removes every occurrence of a slash followed by the last segment, so "a/b/c.jpg" gives
        // "a/b".
        mContent = mContent.replace("/"+ SubFilePath[SubFilePath.length-1],"");
        return checkSeparator(mContent);
    }

    public static String getFileName(String mContent){
        String[] SubFilePath = mContent.split("/");
        // String.split drops trailing empty parts, so "a/b/" yields "b".
        return SubFilePath[SubFilePath.length-1];
    }


    /**
     *  去掉最后两级，返回上一级目录路径
     */
    public static String getUpFilePath(String mContent){
        // Each cut drops the text from the last slash onward: "/a/b/c" becomes "/a/b", then "/a",
        // then "a". Input with fewer than two slashes throws.
        mContent = mContent.substring(0,mContent.lastIndexOf("/"));
        mContent = mContent.substring(0,mContent.lastIndexOf("/"));
        return checkSeparator(mContent);
    }
    /**
     * 去掉版本号中的 "." 后转为整数：三位直接转换，少于三位末尾补一个 "0"，其余返回 1
     */
    public static int strNoToInt(String name) {
        name = name.replace(".","");
        if (name != null && name.length() == 3) {
            return  Integer.parseInt(name);
        } else if (name != null && name.length() < 3){
            return  Integer.parseInt(name+"0");
        }else{
            return  1;
        }
    }
}
