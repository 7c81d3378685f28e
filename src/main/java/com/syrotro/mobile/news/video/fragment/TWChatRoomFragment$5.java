package com.syrotro.mobile.news.video.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.syrotro.mobile.xutilsmodel.BaiduResponse;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.x;

class TWChatRoomFragment$5
  implements Callback.CommonCallback<List<BaiduResponse>>
{
  final TWChatRoomFragment fragment;

  TWChatRoomFragment$5(TWChatRoomFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onCancelled(Callback.CancelledException cex)
  {
  }

  public void onError(Throwable ex, boolean isOnCallback)
  {
    // The failure toast is shown here and again below when the error is not an HttpException, so those
    // errors show it twice.
    Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
    if ((ex instanceof HttpException))
    {
      HttpException resultException = (HttpException)ex;
      resultException.getCode();
      resultException.getMessage();
      resultException.getResult();
      return;
    }
    Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
  }

  public void onFinished() {}

  public void onSuccess(List<BaiduResponse> result)
  {
    // Only the first response element is looked at; get(0) on an empty list throws.
    if (result.get(0) != null)
    {
      String json = result.get(0).toString();
      System.out.println("获取返回来的数据......" + json);
      // Success needs a "code" field equal to "success"; a missing "code" makes getString return
      // null, which counts as a failure.
      if ("success".equals(JSON.parseObject(json.toString()).getString("code")))
      {
        this.fragment.comment_edit.setText("");
        this.fragment.pop.dismiss();
        Toast.makeText(x.app(), "发表评论成功", Toast.LENGTH_LONG).show();
        // The input is cleared and the popup closed before the refresh, so the new comment is not
        // left in the box.
        this.fragment.setRefreshAfterComment();
        return;
      }
      Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
    }
  }
}
