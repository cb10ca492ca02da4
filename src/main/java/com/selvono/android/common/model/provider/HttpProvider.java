/*
 * Performs blocking HTTP GET, POST and file downloads with Apache HttpClient and returns response
 * bodies as strings. Each call builds its own client with 15-second timeouts and shuts it down
 * afterwards, so connections are never reused between calls. Caller headers are set first. Then
 * addRequestHeaders sets the device, token and signature headers, and setHeader makes those win
 * over any caller header with the same name. GET and POST share one error scheme: a failure before
 * any response becomes NetWorkException, and a non-200 status or unreadable body becomes
 * NetWorkRequestException.
 */
package com.selvono.android.common.model.provider;

import android.content.Context;
import android.util.Log;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ProgressListener;
import com.selvono.android.common.model.entity.Login;
import com.selvono.android.common.model.image.AppConfig;
import com.selvono.android.common.model.image.UserAgent;
import com.selvono.android.common.utils.DeviceUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpProvider {

    /**
     * Returns AppConfig's base URL; the User-Agent header actually sent is built separately by
     * UserAgent.build.
     */
    protected String getUserAgent() {
        return AppConfig.getBaseUrl();
    }

    private Context context;
    protected final String apiVersion = "v1";

    public HttpProvider(Context ctx) {
        if (ctx == null)
            throw new NullPointerException("context == null");

        context = ctx;
    }

    /**
     * Both values are milliseconds: the client waits at most 15 seconds to connect, and at most 15
     * seconds without data once connected.
     */
    private HttpClient createHttpClient() {
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
        HttpConnectionParams.setSoTimeout(httpParams, 15000);
        HttpClient httpClient = new DefaultHttpClient(httpParams);
        return httpClient;

    }

    /**
     * Values are URL-encoded as UTF-8, but keys are appended as given, in the map's iteration
     * order. A null value in either map throws NullPointerException from toString.
     */
    public String executeGet(String apiUrl, Map<String, Object> headers,
                             Map<String, Object> params) {
        String result = null;

        if (apiUrl == null)
            throw new NullPointerException("uri == null");

        HttpClient client = createHttpClient();

        StringBuilder paramsStr = new StringBuilder(apiUrl);

        //如果包含参数，循环追加到url之后
        UnsupportedEncodingException exception = null;
        if (null != params && params.size() > 0) {
            paramsStr.append("?");
            Iterator<String> param = params.keySet().iterator();
            while (param.hasNext()) {
                String key = param.next();
                if (paramsStr.length() != apiUrl.length() + 1) {
                    paramsStr.append("&");
                }

                try {
                    paramsStr
                            .append(key)
                            .append("=")
                            .append(URLEncoder.encode(
                                                             params.get(key).toString(),
                                                             "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    exception = e;
                }
            }
        }

        //HttpGet对象连接地址
        HttpGet httpGet = new HttpGet(paramsStr.toString());

        //添加header的属性
        if (null != headers && headers.size() > 0) {
            Iterator<String> header = headers.keySet().iterator();
            while (header.hasNext()) {
                String key = header.next();

                httpGet.setHeader(key, headers.get(key).toString());
            }
        }

        //日志输出
        Log.v("HttpProvider", paramsStr.toString());

        // The full URL, query string included, is passed in, so the Hash header covers the query
        // as well as the path.
        addRequestHeaders(httpGet, paramsStr.toString());

        Exception ex = null;
        // 1: request failed, 2: bad status or unreadable response, 0: success
        int errType = 1;
        try {
            //执行get
            HttpResponse response = client.execute(httpGet);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // errType becomes 2 before the body is read, so a failure inside
                // EntityUtils.toString is reported as NetWorkRequestException rather than as a
                // network failure.
                errType = 2;
                String entity = EntityUtils.toString(response.getEntity());
                result = entity;
                // Any saved encoding failure lands in ex here, but errType then ends at 0, so the
                // switch below does not throw it.
                ex = exception;
                errType = 0;
            } else {
                errType = 2;
                ex = new Exception(
                        "http status code=" + response.getStatusLine().getStatusCode());
            }
        } catch (Exception e) {
            ex = e;
        }
        // This logging runs on every outcome before anything is thrown, so failed requests still
        // show their URI, headers and params.
        Log.e("HttpProvider", "==== RequestURI ====");
        Log.e("HttpProvider", "" + httpGet.getURI());
        //日志输出
        Header[] allHeaders = httpGet.getAllHeaders();
        Log.e("HttpProvider", "==== Header ====");
        for (int i = 0; i < allHeaders.length; i++) {
            String headerName = allHeaders[i].getName();
            String headerValue = allHeaders[i].getValue();
            // Only the header named exactly "Token" is masked; every other header value is logged
            // as sent.
            if ("Token".equals(headerName)) {
                headerValue = "***";
            }
            Log.e("HttpProvider", headerName + ":" + headerValue);
        }

        if (null != params && params.size() > 0) {
            Log.e("HttpProvider", "==== Params ====" + "\n" + "");
            Iterator<String> param = params.keySet().iterator();
            while (param.hasNext()) {
                String key = param.next();
                Log.e("HttpProvider", key + " : " + params.get(key));
            }
        }

        if (null != result) {
            Log.e("HttpProvider", "==== Result ====" + "\n" + result);
        }

        // The client is shut down before the switch, so both throwing paths and the normal return
        // release its connections.
        client.getConnectionManager().shutdown();

        switch (errType) {
            case 1:
                throw new NetWorkException(ex);
            case 2:
                throw new NetWorkRequestException(ex);
        }
        return result;
    }

    /**
     * Writes the response body to saveFileName on SD card storage through DefaultFileDao. Any
     * failure, including a non-200 status, reaches the caller as a RuntimeException wrapping the
     * cause.
     */
    public void downloadFile(String uri, String saveFileName, ProgressListener lintener) {
        if (uri == null || saveFileName == null) {
            throw new NullPointerException("uri == null || filePath == null");
        }

        HttpClient client = createHttpClient();
        try {
            HttpGet httpGet = new HttpGet(uri);
            //添加header的属性
            addRequestHeaders(httpGet, uri);

            HttpResponse response = client.execute(httpGet);

            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new RuntimeException("http status code=" + response.getStatusLine().getStatusCode());
            }

            InputStream inputStream = response.getEntity().getContent();
            if (lintener != null) {
                // HttpClient reports a negative length when the server sends none, and that value
                // is passed to the listener unchanged.
                lintener.setProgress(response.getEntity().getContentLength());
            }

            //写入本地文件
            DefaultFileDao file = new DefaultFileDao(context);
            file.writeStream(DefaultFileDao.StoreType.SDCard, saveFileName, inputStream, lintener);

        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // Shutdown waits until writeStream returns or throws, so the connection stays open for
            // the whole copy.
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Sends params as a UTF-8 form body. Unlike executeGet it logs nothing, and a null map value
     * throws NullPointerException from toString.
     */
    public String executePost(String uri, Map<String, Object> headers, Map<String, Object> params) {
        String result = null;
        if (uri == null) throw new NullPointerException("uri == null");

        // 1.创建HttpClient对象
        HttpClient client = createHttpClient();

        // 2.创建HttpPost对象
        HttpPost httpPost = new HttpPost(uri);

        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        //设置POST参数
        if(null != params && params.size() > 0) {
            Iterator<String> iterator = params.keySet().iterator();
            while ( iterator.hasNext() ) {
                String key = iterator.next();
                paramList.add(new BasicNameValuePair(key,params.get(key).toString()));
            }
        }

        //添加header的属性
        if (null != headers && headers.size() > 0) {
            Iterator<String> header = headers.keySet().iterator();
            while (header.hasNext()) {
                String key = header.next();
                httpPost.setHeader(key, headers.get(key).toString());
            }
        }

        UrlEncodedFormEntity entity = null;
        try {
            entity = new UrlEncodedFormEntity(paramList, HTTP.UTF_8);
        } catch (UnsupportedEncodingException e1) {
        }

        httpPost.setEntity(entity);

        // Only the bare uri is signed, since POST parameters travel in the body rather than the
        // URL.
        addRequestHeaders(httpPost, uri);

        Exception ex = null;
        // 1: request failed, 2: bad status or unreadable response, 0: success
        int errType = 1;

        try {
            // 3.执行POST请求
            HttpResponse response = client.execute(httpPost);

            // 4.如果成功显示返回的数据
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                errType = 2;
                String entityr = EntityUtils.toString(response.getEntity());
                result = entityr;
                errType = 0;
            } else {
                errType = 2;
                ex = new Exception("http status code=" + response.getStatusLine().getStatusCode());
            }
        } catch (Exception e) {
            ex = e;
        }


        client.getConnectionManager().shutdown();

        switch (errType) {
            case 1:
                throw new NetWorkException(ex);
            case 2:
                throw new NetWorkRequestException(ex);
        }
        return result;
    }

    /**
     * Produces 32 lowercase hex characters from the 16-byte digest. It returns "" when no MD5
     * MessageDigest is available, and a null plain throws NullPointerException.
     */
    public static String md5(String plain) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(MD5);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        char[] a = plain.toCharArray();
        byte[] b = new byte[a.length];

        for(int i = 0; i < a.length; i++) {
            // Each char is narrowed to its low 8 bits, giving one byte per char with no charset
            // encoding involved.
            b[i] = (byte) a[i];
        }

        byte[] rawMd5 = digest.digest(b);

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < rawMd5.length; ++i) {
            // The mask maps the signed byte into 0 to 255, so byte -1 becomes 255 and prints "ff".
            // Values below 0x10 get a leading "0", so 10 prints "0a", keeping two characters per
            // byte.
            int n = rawMd5[i] & 0xff;
            if (n < 0x10)
                sb.append("0");
            sb.append(Integer.toHexString(n));
        }
        return sb.toString();
    }

    /**
     * String.split treats AppConfig.getUrlPrefix() as a regular expression. The piece after its
     * first match, followed by a fixed salt string, is hashed into the Hash header.
     */
    private void addRequestHeaders(HttpRequest request, String relative_url) {
        String[] currStrs = relative_url.split(AppConfig.getUrlPrefix());

        request.setHeader("User-Agent",
                                 UserAgent.build(context));
        String suffix = "";
        if (currStrs.length > 1) {
            suffix = currStrs[1];
        }
        request.setHeader("Hash",
                                 md5(suffix + "YOUR_HASH_SALT"));
        request.setHeader("IMEI",
                                 DeviceUtils.getImei(context));
        request.setHeader("Device",
                                 DeviceUtils.getDevice());
        request.setHeader("MacAddress",
                                 DeviceUtils.getMacAddress(context));
        request.setHeader("OsVersion",
                                 android.os.Build.VERSION.RELEASE);
        // getToken returns null when no one is logged in, and that null goes to setHeader as is.
        request.setHeader("Token", getToken());
        request.setHeader("Appkey",
                                 "YOUR_APP_KEY");
    }

    /**
     * The Login is read on every request, so a new login applies to the very next call.
     */
    private String getToken() {
        Login login = AppContext.getInstance().getUserProvider().getLogin();
        if (login != null) {
            return login.getToken();
        }
        return null;
    }

    private final static String MD5 = "MD5";
}
