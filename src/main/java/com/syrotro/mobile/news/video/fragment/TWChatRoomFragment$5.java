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

  TWChatRoomFragment$5(TWChatRoomFragment paramTWChatRoomFragment)
  {
    this.fragment = paramTWChatRoomFragment;
  }

  public void onCancelled(Callback.CancelledException paramCancelled)
  {
  }

  public void onError(Throwable paramThrowable, boolean paramBoolean)
  {
    // The failure toast is shown here and again below when the error is not of type d, so those
    // errors show it twice.
    Toast.makeText(x.app(), "发表评论失败", 1).show();
    if ((paramThrowable instanceof HttpException))
    {
      HttpException localException = (HttpException)paramThrowable;
      localException.getCode();
      localException.getMessage();
      localException.getResult();
      return;
    }
    Toast.makeText(x.app(), "发表评论失败", 1).show();
  }

  public void onFinished() {}

  public void onSuccess(List<BaiduResponse> paramList)
  {
    // Only the first response element is looked at; get(0) on an empty list throws.
    if (paramList.get(0) != null)
    {
      String str = ((BaiduResponse)paramList.get(0)).toString();
      System.out.println("获取返回来的数据......" + str);
      // Success needs a "code" field equal to "success"; a missing "code" makes getString return
      // null, which counts as a failure.
      if ("success".equals(JSON.parseObject(str.toString()).getString("code")))
      {
        this.fragment.comment_edit.setText("");
        this.fragment.pop.dismiss();
        Toast.makeText(x.app(), "发表评论成功", 1).show();
        // The input is cleared and the popup closed before the refresh, so the new comment is not
        // left in the box.
        this.fragment.setRefreshAfterComment();
        return;
      }
      Toast.makeText(x.app(), "发表评论失败", 1).show();
    }
  }
}
