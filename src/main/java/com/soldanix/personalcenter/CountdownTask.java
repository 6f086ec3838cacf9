/*
 * Runs a 120-step countdown on a background thread and sends each step to the UI thread, where the
 * send-code view shows the seconds left and becomes clickable again at the end. The counter is a
 * field reached through owner.owner, so the worker loop and the UI updates both read and write
 * that one shared value.
 */
package com.soldanix.personalcenter;

import android.os.AsyncTask;

class CountdownTask extends AsyncTask<String, String, String> {
    final ApprovePhoneClickListener owner;

    CountdownTask(ApprovePhoneClickListener owner) {
        this.owner = owner;
    }

    // 可变长的输入参数，与AsyncTask.exucute()对应
    @Override
    protected String doInBackground(String... params) {
        return countdown(params);
    }

    // 这里的result是上面doInBackground执行后的返回值
    @Override
    protected void onPostExecute(String result) {
        finish(result);
    }

    // 在doInBackground方法当中，每次调用publishProgress方法都会触发onProgressUpdate执行
    // onProgressUpdate是在UI线程中执行，所以可以用于动态地显示界面信息
    @Override
    protected void onProgressUpdate(String... values) {
        updateProgress(values);
    }

    protected String countdown(String... params) {
        // The counter is reset to 120 on every run. The first value published is 119 and the last
        // is 0, about two minutes later.
        owner.owner.countdown = 120;
        while (owner.owner.countdown > 0) {
            try {
                owner.owner.countdown--;
                publishProgress("" + owner.owner.countdown);
                // 每秒递减一次
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt only prints the stack trace, and the loop keeps counting down.
                e.printStackTrace();
            }
        }
        return null;
    }

    protected void updateProgress(String... values) {
        // The label comes from the shared counter, not from the published string. A counter of 0
        // falls to the else branch, which makes the view clickable and restores the prompt text.
        if (owner.owner.countdown <= 120 && owner.owner.countdown > 0) {
            owner.owner.sendCodeView.setText((owner.owner.countdown) + "秒后重新发送");
        } else {
            owner.owner.sendCodeView.setClickable(true);
            owner.owner.sendCodeView.setText("获取验证码");
        }
        super.onProgressUpdate(values);
    }

    protected void finish(String s) {
        super.onPostExecute(s);

    }
}
