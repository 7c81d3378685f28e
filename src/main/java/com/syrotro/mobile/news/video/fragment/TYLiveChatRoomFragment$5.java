package com.syrotro.mobile.news.video.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.syrotro.mobile.xutilsmodel.BaiduResponse;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

class TYLiveChatRoomFragment$5
  implements Callback.CommonCallback<List<BaiduResponse>>
{
  final TYLiveChatRoomFragment fragment;

  TYLiveChatRoomFragment$5(TYLiveChatRoomFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onSuccess(List<BaiduResponse> result)
  {
    // Only the first element is read; an empty list would make get(0) throw.
    if (result.get(0) != null)
    {
      String parseJson = result.get(0).toString();
      System.out.println("获取返回来的数据......" + parseJson);
      // Success needs the reply's "code" field to equal "success". When the field is missing,
      // the reply counts as a failure.
      if ("success".equals(JSON.parseObject(parseJson.toString()).getString("code")))
      {
        this.fragment.comment_edit.setText("");
        this.fragment.pop.dismiss();
        Toast.makeText(x.app(), "发表评论成功", Toast.LENGTH_LONG).show();
        this.fragment.setRefreshAfterComment();
      }
      else
      {
        Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
      }
    }
  }

  /**
   * On failure the message may be shown twice: once at the top, and again in the else branch for
   * exceptions other than org.xutils.ex.HttpException.
   */
  public void onError(Throwable ex, boolean isOnCallback)
  {
    Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
    if ((ex instanceof org.xutils.ex.HttpException))
    {
      org.xutils.ex.HttpException hex = (org.xutils.ex.HttpException)ex;
      hex.getCode();
      hex.getMessage();
      hex.getResult();
    }
    else
    {
      Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
    }
  }

  public void onCancelled(Callback.CancelledException cex)
  {
  }

  public void onFinished()
  {
  }
}
