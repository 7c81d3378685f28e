/*
 * Displays an activity detail page whose body is built at runtime from HTML. onCreate passes the
 * "jsonUrl" extra to getJsonData, which fetches it with xUtils. On success the first response item
 * is parsed into newsDetailBean and the header fields. Jsoup then turns the item's "text" HTML
 * into one flat list of paragraph texts and image src values. A Handler message 1 makes createView
 * add a TextView or ImageView for each list entry to container, and makes setTextData fill the
 * title, source and author header. Tapping an image opens it in a reused full-screen Dialog. The
 * comment button works only after the response has supplied an id. getJsonListHeaderData and
 * getJsonListHeaderData1 fill the same fields and list from JSON files on the class path.
 */
package com.syrotro.mobile.activity.huodong;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.activity.CommentNewsActivity;
import com.syrotro.mobile.news.homenews.model.NewsDetailBean;
import com.syrotro.mobile.xutilsmodel.BaiduResponse;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

/**
 * 活动详情页面，图文混排显示
 */
public class HuoDongActivity extends BaseAppActivity {
    private ImageView back_detailnews;
    private ImageView goto_comment;
    private TextView title, source_time, author;
    private Dialog mDialog;
    NewsDetailBean newsDetailBean;
    /**
     * string holds the raw HTML body; the fields below are copied from the same JSON object as it.
     */
    String string = null;
    /**
     * Entries keep document order, with a paragraph's text before its image sources. createView
     * treats entries starting with "htt" as image URLs and all others as text.
     */
    List<String> list = new ArrayList<>();
    String subTitle = null;
    String source = null;
    String publishTime = null;
    String authorr = null;
    /**
     * id stays null until a fetch succeeds, so the comment button does nothing before then.
     */
    String id;
    private LinearLayout container;

    private String detailUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail3);
        initView();
        // The URL comes from the "jsonUrl" extra. The request is skipped when the activity is
        // already finishing.
        if (getIntent()!=null){
        detailUrl=getIntent().getStringExtra("jsonUrl");
        if(!HuoDongActivity.this.isFinishing()){
            getJsonData(detailUrl);
        }

        }
    }

    private void initView() {
        container = (LinearLayout) findViewById(R.id.container);
        title = (TextView) findViewById(R.id.title);
        source_time = (TextView) findViewById(R.id.source_time);
        author = (TextView) findViewById(R.id.author);
        back_detailnews = (ImageView) findViewById(R.id.back_detailnews);
        back_detailnews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        goto_comment = (ImageView) findViewById(R.id.goto_comment);
        goto_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // newsDetailBean is assigned in the same callback just before id, so a non-empty
                // id means the bean is available for its sourceId.
                if(id!=null&&!id.equals("")) {
                    Intent intent = new Intent(HuoDongActivity.this, CommentNewsActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("sourceId", newsDetailBean.sourceId);
                    startActivity(intent);
                }
            }
        });
    }

    private void getJsonListHeaderData() {
        try {
            // The JSON file is read through the class loader as a resource under "assets/", not
            // through the AssetManager.
            InputStreamReader inputStreamReader = new InputStreamReader(getClass().getClassLoader().getResourceAsStream("assets/132982f.json"));
            BufferedReader btreader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            String line = "";
            // readLine drops line breaks, so the lines are joined without separators before
            // parsing.
            while ((line = btreader.readLine()) != null) {
                sb.append(line);
            }
            btreader.close();
            inputStreamReader.close();
            JSONObject jsonObject = JSON.parseObject(sb.toString());
            subTitle = jsonObject.getString("subTitle");
            source = jsonObject.getString("source");
            publishTime = jsonObject.getString("publishTime");
            authorr = jsonObject.getString("author");
            string = jsonObject.getString("text");

            // 获取解析后的所有p标签
            Elements eles = Jsoup.parse(string).body().select("p");
            for (int i = 0; i < eles.size(); i++) {
                String paragraphText = eles.get(i).text();
                if (paragraphText != null && !paragraphText.equals(""))
                    list.add(paragraphText);

                if (eles.get(i).select("img") != null && eles.get(i).select("img").size() > 0) {
                    Elements imgs = eles.get(i).select("img");
                    for (int j = 0; j < imgs.size(); j++) {
                        String picSrc = imgs.get(j).attr("src");
                        list.add(picSrc);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void getJsonData(String url) {
        // An empty URL skips the request, and the page keeps its empty layout.
        if (!url.isEmpty()) {
            RequestParams params=new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<List<BaiduResponse>>() {
                @Override
                public void onSuccess(List<BaiduResponse> jsondata) {
                    // Only the first element of the returned list is used.
                    if (jsondata.get(0)!=null){
                        BaiduResponse baiduResponse=jsondata.get(0);
                        // The JSON text comes from BaiduResponse.toString(), so that method must
                        // produce parseable JSON for the item.
                        String jsonString=baiduResponse.toString();
                        System.out.println("获取返回来的数据......"+jsonString);
                        JSONObject jsonObject = JSON.parseObject(jsonString.toString());
                        newsDetailBean = JSON.parseObject(jsonObject.toJSONString(), NewsDetailBean.class);
                        id=  jsonObject.getString("id");
                        subTitle = jsonObject.getString("subTitle");
                        source = jsonObject.getString("source");
                        publishTime = jsonObject.getString("publishTime");
                        authorr = jsonObject.getString("author");
                        string = jsonObject.getString("text");

                        // 获取解析后的所有p标签
                        Elements eles = Jsoup.parse(string).body().select("p");
                        for (int i = 0; i < eles.size(); i++) {
                            String paragraphText = eles.get(i).text();
                            if (paragraphText != null && !paragraphText.equals(""))
                                list.add(paragraphText);

                            if (eles.get(i).select("img") != null && eles.get(i).select("img").size() > 0) {
                                Elements imgs = eles.get(i).select("img");
                                for (int j = 0; j < imgs.size(); j++) {
                                    String picSrc = imgs.get(j).attr("src");
                                    list.add(picSrc);
                                }
                            }
                        }
                        // The views are built in the handler, after list and the header fields
                        // have been fully filled here.
                        handler.sendEmptyMessage(1);
                    }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if(ex instanceof org.xutils.ex.HttpException){
                        org.xutils.ex.HttpException httpEx = (org.xutils.ex.HttpException)ex;
                        httpEx.getCode();
                        httpEx.getMessage();
                        httpEx.getResult();
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }

            });
        }
    }

    /**
     * The handler is created on the main thread, so it runs there and may touch views. It
     * overrides dispatchMessage, so messages are handled without reaching handleMessage. Only what
     * == 1 does anything.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    createView();
                    setTextData();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 创建图文并茂的视图
     *
     */
    final void createView() {
        // Each entry is rendered in list order, so text and pictures appear in the sequence they
        // had in the HTML.
        for (int i = 0; i < list.size(); i++) {
            // item is final so the click listener can open this entry's image.
            final String item = list.get(i);
            if (item.startsWith("htt")) {
                ImageView imageView = new ImageView(HuoDongActivity.this);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels; every block gets a 10 px bottom gap.
                param.setMargins(0, 0, 0, 10);
                imageView.setLayoutParams(param);
                container.addView(imageView);
                Glide.with(HuoDongActivity.this)
                        .load(item)
                        .fitCenter()
                        .placeholder(0)
                        .into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPicDialog(item);
                    }
                });
            } else {
                TextView textView = new TextView(HuoDongActivity.this);
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(16);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                param.setMargins(0, 0, 0, 10);
                textView.setLayoutParams(param);
                container.addView(textView);
                textView.setText(item);
            }
        }
    }

    /**
     * 头部为标题，信息源，作者
     */
    final void setTextData() {
        title.setText(newsDetailBean.getTitle());
        // The header comes from newsDetailBean, not from the separately stored source and
        // publishTime fields.
        source_time.setText("来源：" + newsDetailBean.getSource() + "@#160;" + newsDetailBean.getPublishTime());
        author.setText("作者：" + newsDetailBean.getAuthor());

    }

    /**
     * 在全屏对话框中加载图片
     */
    final void showPicDialog(String imageUrl) {
        // The dialog and its full-screen window setup are created once and reused. Each later call
        // only swaps in a freshly inflated content view.
        if (mDialog == null) {
            mDialog = new Dialog(HuoDongActivity.this,
                    R.style.Dialog_Fullscreen);
            Window dialogWindow = mDialog.getWindow();
            View view = dialogWindow.getDecorView();
            view.setPadding(0, 0, 0, 0);
            // Zero padding on the decor view and MATCH_PARENT on both axes let the picture fill
            // the whole screen.
            dialogWindow.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                    android.view.WindowManager.LayoutParams.MATCH_PARENT);
        }
        View view = LayoutInflater.from(HuoDongActivity.this).inflate(
                R.layout.layout_dialog_pic, null);
        ImageView imageView = (ImageView) view
                .findViewById(R.id.iv_dialog_pic);
        Glide.with(HuoDongActivity.this)
                .load(imageUrl)
                .placeholder(R.mipmap.default_large_image)
                .error(R.mipmap.default_large_image)
                .centerCrop()
                .dontAnimate().into(imageView);
        mDialog.setContentView(view);
        // show is skipped when the dialog is already visible, so a repeat call only replaces its
        // content.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }


    private void getJsonListHeaderData1() {
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(getClass().getClassLoader().getResourceAsStream("assets/132982c.json"));
            BufferedReader btreader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            String line = "";
            while ((line = btreader.readLine()) != null) {
                sb.append(line);
            }
            btreader.close();
            inputStreamReader.close();
            JSONObject jsonObject = JSON.parseObject(sb.toString());
            subTitle = jsonObject.getString("subTitle");
            source = jsonObject.getString("source");
            publishTime = jsonObject.getString("publishTime");
            authorr = jsonObject.getString("author");
            string = jsonObject.getString("text");

            // 获取解析后的所有p标签
            Elements eles = Jsoup.parse(string).body().select("p");
            for (int i = 0; i < eles.size(); i++) {
                // The paragraph's img elements are detached and their combined outer HTML is kept.
                // A paragraph without images yields an empty string, which the next check skips.
                String tt =  eles.get(i).getElementsByTag("img").remove().toString();
                System.out.print(tt);
                if (tt != null && !tt.equals(""))
                    list.add(tt);

                if (eles.get(i).select("img") != null && eles.get(i).select("img").size() > 0) {
                    Elements imgs = eles.get(i).select("img");
                    for (int j = 0; j < imgs.size(); j++) {
                        String picSrc = imgs.get(j).attr("src");
                        list.add(picSrc);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
