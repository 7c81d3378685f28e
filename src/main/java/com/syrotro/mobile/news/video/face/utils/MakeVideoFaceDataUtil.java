/*
 * Reads face-image records and face keys saved as JSON array strings through SPUtils and turns
 * them into lists of strings. The two path methods each parse the "videoface" entry into
 * VideoFaceBean objects and return only local paths whose files still exist on disk. The key
 * method reads the separate "faceKey" entry. Each method returns an empty list when its entry is
 * null or an empty string.
 */
package com.syrotro.mobile.news.video.face.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.syrotro.mobile.news.video.face.VideoFaceBean;
import com.syrotro.mobile.utils.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MakeVideoFaceDataUtil {

    /**
     * 获取图片地址list
     */
    public static List<String> getFaceData(Context context) {
        List<String> ptohot = new ArrayList<>();
        String faceListInfo = (String) SPUtils.get(context, "videoface", "");
        if (faceListInfo != null && !faceListInfo.equals("")) {
            JSONArray root = JSON.parseArray(faceListInfo);
            if(root.size()>0) {
                // Converts the parsed array back to JSON text so fastjson can bind each element to
                // VideoFaceBean.
                List<VideoFaceBean> faceBeans = JSONArray.parseArray(root.toJSONString(), VideoFaceBean.class);
                for(int i = 0;i<faceBeans.size();i++) {
                    String localPath = faceBeans.get(i).getLocalPath();
                    File file = new File(localPath);
                    // Records whose image file is gone are skipped, so the result can be shorter
                    // than the stored array.
                    if(file.exists()){
                        ptohot.add(localPath);
                    }
                }
            }
        }
        return ptohot;
    }

    /**
     * 根据Key获取图片地址
     */
    public static List<String> getFaceDataByKey(Context context,String key) {
        List<String> ptohot = new ArrayList<>();
        String faceListInfo = (String) SPUtils.get(context, "videoface", "");
        if (faceListInfo != null && !faceListInfo.equals("")) {
            JSONArray root = JSON.parseArray(faceListInfo);
            if(root.size()>0) {
                List<VideoFaceBean> faceBeans = JSONArray.parseArray(root.toJSONString(), VideoFaceBean.class);
                for(int i = 0;i<faceBeans.size();i++) {
                    String localPath = faceBeans.get(i).getLocalPath();
                    // Only records whose key exactly equals the given key are kept; a null key
                    // never matches.
                    if(faceBeans.get(i).getKey().equals(key)){
                        File file = new File(localPath);
                        if(file.exists()){
                            ptohot.add(localPath);
                        }
                    }
                }
            }
        }
        return ptohot;
    }

    /**
     * 获取key list
     */
    public static List<String> getKeyList(Context context) {
        List<String> keyList = new ArrayList<>();
        String keys = (String) SPUtils.get(context, "faceKey", "");
        if(keys!=null&&!keys.equals("")){
            JSONArray root = JSON.parseArray(keys);
            if(root.size()>0){
                for(int i = 0; i < root.size();i++){
                    // Each element is converted with toString, so a stored number 3 is returned as
                    // "3".
                    keyList.add(root.get(i).toString());
                }
            }
        }
        return keyList;
    }

}
