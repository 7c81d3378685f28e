/*
 * Turns a numeric comment id into a three-level path. The id is left-padded with zeros to at least
 * nine digits and split into three parts: all but the last six digits, the next three, and the
 * last three. Each part becomes its integer value modulo 255, and the parts are joined with "/".
 */
package com.syrotro.mobile.news;

public class CommentPathUtil {
    public static String getPath(String commentId) {
        String commentPath = "";
        if (commentId.length() >= 9) {
            String firstStr = commentId.substring(0, commentId.length() - 6);
            String secondStr = commentId.substring(commentId.length() - 6, commentId.length() - 3);
            String thirdStr = commentId.substring(commentId.length() - 3, commentId.length());
            // For example, "123456789" gives 123, 456 % 255 = 201 and 789 % 255 = 24, so
            // "123/201/24". An id with non-digits throws NumberFormatException.
            commentPath = Integer.parseInt(firstStr) % 255 + "" + "/" +
                    Integer.parseInt(secondStr) % 255 + "" + "/" + Integer.parseInt(thirdStr) % 255 + "";
            System.out.print(commentPath);
        } else {
            StringBuffer bf = new StringBuffer();
            // Pads "1234" to "000001234", which yields "0/1/234"; an empty id becomes "0/0/0".
            for (int i = 0; i < 9 - commentId.length(); i++) {
                bf.append("0");
            }
            commentId = bf.append(commentId).toString();
            String firstStr = commentId.substring(0, commentId.length() - 6);
            String secondStr = commentId.substring(commentId.length() - 6, commentId.length() - 3);
            String thirdStr = commentId.substring(commentId.length() - 3, commentId.length());
            commentPath = Integer.parseInt(firstStr) % 255 + "" + "/" +
                    Integer.parseInt(secondStr) % 255 + "" + "/" + Integer.parseInt(thirdStr) % 255 + "";
            System.out.print(commentPath);
        }
        return commentPath;
    }
}
