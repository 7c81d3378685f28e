/*
 * A view contract with two calls, one to show and one to hide the comment dialog.
 */
package com.syrotro.mobile.news.homenews.model;

public interface ICommDialogView {

    public void showCommDialog();
    public void hideCommDialog();
}
