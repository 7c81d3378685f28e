package com.syrotro.mobile.news.video.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.syrotro.mobile.xutilsmodel.BaiduResponse;

import java.util.List;

import org.b.b.a_2;
import org.b.g_2;

class TYLiveChatRoomFragment$5
  implements a_2.e<List<BaiduResponse>>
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
      String str = ((BaiduResponse)result.get(0)).toString();
      System.out.println("获取返回来的数据......" + str);
      // Success needs the reply's "code" field to equal "success". When the field is missing,
      // getString returns null and equals throws.
      if (JSON.parseObject(str.toString()).getString("code").equals("success"))
      {
        this.fragment.comment_edit.setText("");
        this.fragment.pop.dismiss();
        Toast.makeText(g_2.b(), "发表评论成功", 1).show();
        this.fragment.setRefreshAfterComment();
      }
      else
      {
        Toast.makeText(g_2.b(), "发表评论失败", 1).show();
      }
    }
  }

  /**
   * On failure the message may be shown twice: once at the top, and again in the else branch for
   * exceptions other than org.b.e.d.
   */
  public void onError(Throwable ex, boolean isOnCallback)
  {
    Toast.makeText(g_2.b(), "发表评论失败", 1).show();
    if ((ex instanceof org.b.e.d))
    {
      org.b.e.d hex = (org.b.e.d)ex;
      hex.getCode();
      hex.getMessage();
      hex.getResult();
    }
    else
    {
      Toast.makeText(g_2.b(), "发表评论失败", 1).show();
    }
  }

  public void onCancelled(a_2.d cex)
  {
  }

  public void onFinished()
  {
  }
}
