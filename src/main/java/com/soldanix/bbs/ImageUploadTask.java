/*
 * Uploads one local file to the server as a single multipart form field on a background thread,
 * then passes the server's text reply to a registered callback on the main thread. The caller
 * builds the task with a directory and file name, registers an UploadCallback with setListener,
 * and then calls execute with one Integer, which becomes the type in the upload URL.
 * doInBackground runs upload, and its result reaches onPostExecute and then onUploaded. An empty
 * string stands for any failure.
 */
package com.soldanix.bbs;

import android.content.Context;
import android.os.AsyncTask;

import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.util.LogUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUploadTask extends AsyncTask<Integer, Integer, String> {

    private String directory = ""; // 文件所在目录
    private String fileName = ""; // 文件名
    /**
     * Stays null unless setListener is called; without a listener the result is not delivered
     * anywhere.
     */
    private UploadCallback listener = null; // 完成结果回调
    private Context context;

    public interface UploadCallback {
        void onResult(String result);
    }

    /**
     * 构造函数
     */
    public ImageUploadTask(Context context, String directory, String fileName) {
        this.context = context;
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    protected String doInBackground(Integer... params) {
        return upload(params);
    }

    /**
     * Logs and forwards the result only when a listener is set. It runs on the main thread because
     * onPostExecute calls it.
     */
    protected void onUploaded(String result) {
        if (listener != null) {
            listener.onResult(result);
            LogUtil.debug("上传图片=======" + result);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        onUploaded(result);
    }

    private static final String CHARSET = "utf-8";
    /**
     * Marks the start of the form part and, with PREFIX added on both sides, the end of the body.
     * It must match the boundary named in the Content-Type header.
     */
    private static final String BOUNDARY = "*****";
    private static final String PREFIX = "--";
    private static final String LINE_END = "\r\n";
    private static final String CONTENT_TYPE = "multipart/form-data";

    protected String upload(Integer... params) {
        // This is read before the try block, so execute must be given at least one non-null
        // Integer or the task fails instead of returning an empty result.
        int type = params[0];
        String result = "";
        File file = new File(directory, fileName);
        HttpURLConnection connection = null;
        DataOutputStream dos = null;

        try {
            // The URL template takes the account's server uid and the type; PostPublisher passes
            // 1.
            String urlPath = String.format(ApiUrls.PUB_0001_URL,
                    AccountManager.getInstance().getProfile().getServerUid(), type);
            URL url = new URL(urlPath);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(30 * 1000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", CHARSET);
            connection.setRequestProperty("Content-Type", CONTENT_TYPE
                    + ";boundary=" + BOUNDARY);

            dos = new DataOutputStream(
                    connection.getOutputStream());
            StringBuffer sb = new StringBuffer();
            // Writes the part header: the boundary line, then a Content-Disposition naming field
            // pic with the file name, then a blank line before the raw bytes.
            sb.append(PREFIX).append(BOUNDARY).append(LINE_END);
            sb.append("Content-Disposition: form-data; name=\"pic\";")
                    .append("filename=\"" + fileName).append("\"")
                    .append(LINE_END);
            sb.append(LINE_END);
            dos.writeBytes(sb.toString());

            long total = file.length();
            // 准备一些参数
            final int maxBufferSize = 256 * 1024;
            long alSize = 0;
            {// 上传内容
                InputStream input = new FileInputStream(file);
                try {
                    // Each chunk is as large as the bytes available now, capped at 256 KB. For an
                    // empty file the buffer has length 0, read returns 0 and the loop body never
                    // runs.
                    int bufferSize = Math.min(input.available(), maxBufferSize);
                    byte[] buffer = new byte[bufferSize];
                    int count;
                    // 不断读取数据流，直到读取完毕。
                    while ((count = input.read(buffer, 0, bufferSize)) > 0) {
                        alSize += count;
                        dos.write(buffer, 0, count);

                        // 上传中
                        int progress = (int) (alSize * 100 / total);
                        // Progress is a percentage of the file length. For a 307200-byte file, one
                        // 262144-byte chunk gives 262144 * 100 / 307200 = 85.
                        publishProgress(progress);

                        bufferSize = Math.min(input.available(), maxBufferSize);
                    }
                } finally {
                    input.close();
                }
                // Ends the file data with a line break, then writes the closing boundary
                // "--*****--".
                dos.writeBytes(LINE_END);
                dos.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END); // 结束
                dos.flush();
                dos.close();
            }

            // Calling getResponseCode sends the request. Any status other than 200 leaves result
            // as the empty string.
            int httpcode = connection.getResponseCode();
            if (httpcode == 200) {
                InputStream input = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(input), 8192);
                StringBuilder builder = new StringBuilder();
                String line = null;
                // Each line is appended with a trailing newline, so a one-line reply comes back
                // ending in a newline. A read error stops the loop and keeps what was read so far.
                while (true) {
                    try {
                        line = reader.readLine();
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }

                    if (line == null) {
                        break;
                    }
                    builder.append(line).append("\n");
                }

                // Reported only after a 200 reply has been read to its end.
                publishProgress(100);
                result = builder.toString();
            }

        } catch (Exception e) {
            // Every exception, including a missing file or a failed connection, ends in an empty
            // result rather than reaching the caller.
            e.printStackTrace();
        } finally {
            // The stream is also closed here, so an exception thrown during the write still
            // releases it; any opened connection is disconnected.
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * 设置回调事件
     */
    public ImageUploadTask setListener(UploadCallback listener) {
        // Returns this so the call can be chained with execute.
        this.listener = listener;
        return this;
    }
}
