/*
 * Click listener for a comment row: it writes the bound bean's id into the fragment's comment_id
 * first, then calls showPop, so the id is in place before showPop runs.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;

class TWLiveRoomFragment$TWLiveRoomNewAdapter$3
  implements View.OnClickListener
{
  final TWLiveRoomFragment.TWLiveRoomNewAdapter adapter;
  final RecycleCommentNewsBean bean;

  TWLiveRoomFragment$TWLiveRoomNewAdapter$3(TWLiveRoomFragment.TWLiveRoomNewAdapter adapter, RecycleCommentNewsBean bean)
  {
    this.adapter = adapter;
    this.bean = bean;
  }

  public void onClick(View v)
  {
    this.adapter.fragment.comment_id = this.bean.id;
    this.adapter.fragment.showPop();
  }
}
