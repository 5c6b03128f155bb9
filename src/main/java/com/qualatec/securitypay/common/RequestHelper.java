/*
 * HTTP helpers built on Apache HttpClient: building a sorted sign string from JSON, form, raw-body
 * and GET requests, delivering results to a Handler or Messenger, and checking required fields of
 * a JSON reply. The two sendRequest methods share the static requestNum counter and report non-200
 * statuses through the static mHandler, which must be assigned before such a status arrives. The
 * instance methods getnotic and useActivity encrypt a payload with MJDes, send it as the form
 * field "message" through the private postData, and get back the MJDes-decrypted body. Timeouts
 * differ per method: 5 seconds for the static postData and both sendRequest overloads, 10 seconds
 * for postDataNoKey, and client defaults for the private postData.
 */
package com.qualatec.securitypay.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.tw.OnLinePaySdk.tools.EncryptionTools;

import java.io.IOException;
import java.net.ConnectException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * http请求基础类
 */
public class RequestHelper {
    private static final String TAG = "RequestHelper";
    // 存放发送消息的类
    public static Handler mHandler;
    // 请求返回非200时的重试次数，小于5次时发送0，否则发送1
    private static int requestNum = 0;

    /**
     * 对JSON结构的签名原串进行排序，并根据格式组装签名原串
     * 
     * @param srcInfo json格式的数据
     * @return String 字符串，key=value;key=value
     */
    public static String getRequestSignData(String srcInfo) {

        //使用TreeMap进行排序
        TreeMap<String, Object> ts = new TreeMap<String, Object>();
        // Pairs are appended in key order, each followed by ";", including the last one.
        String result = "";
        // One leading "[" and one trailing "]" are removed so a single-element array parses as an
        // object; for [{"b":2,"a":1}] the result is "a=1;b=2;".
        if (srcInfo.startsWith("[")) {
            srcInfo = srcInfo.substring(1, srcInfo.length());
        }
        if (srcInfo.endsWith("]")) {
            srcInfo = srcInfo.substring(0, srcInfo.length() - 1);
        }
        // Parse errors leave the map empty, giving an empty result string.
        ts = parseJSON2Map(srcInfo.toString());
        for (Object key : ts.keySet()) {
            result = result + key + "=" + ts.get(key) + ";";
        }
        return result;
    }

    /**
     * 初始化https
     * @param client http请求的类
     * @param context 请求的上下文
     * @param httpsPath https的地址
     * @return 是否初始化成功
     */
    private static boolean initKey(HttpClient client, Context context, String httpsPath) {
        try {
            URL aURL = new URL(httpsPath);
            int port = aURL.getPort();
            if (port == -1) {
                port = aURL.getDefaultPort();
            }
            Scheme http = new Scheme("https", SSLSocketFactory.getSocketFactory(), port);
            // The https scheme is registered on this client's own SchemeRegistry; a malformed URL
            // or other exception returns false.
            client.getConnectionManager().getSchemeRegistry().register(http);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 判断网络
     * @param context 判断网络
     * @return whether connect
     */
    public static boolean isNetworkAvailable(Context context) {
        // Same check as NoticeT.isNetworkAvailable: true when any listed network is connected.
        boolean flag = false;
        ConnectivityManager mger = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mger != null) {
            NetworkInfo[] info = mger.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].isConnected()) {
                        flag = true;
                        break;
                    }
                }
            }

        }
        return flag;
    }

    /**
     * @param jsonStr json格式的字符串
     * @return TreeMap 排序的Map
     */
    private static TreeMap<String, Object> parseJSON2Map(String jsonStr) {
        // TreeMap orders keys by natural String order, which is case-sensitive, so "B" sorts
        // before "a".
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        try {           
                JSONObject json = new JSONObject(jsonStr);
                JSONArray namejs = json.names();
                for (int i = 0; i < namejs.length(); i++) {
                    Object o = json.get(namejs.getString(i));
                    // Array values become lists of maps, parsed recursively, so their text in the
                    // sign string looks like "k=[{x=1}]".
                    if (o instanceof JSONArray) {
                        List<TreeMap<String, Object>> list = new ArrayList<TreeMap<String, Object>>();
                        for (int j = 0; j < ((JSONArray) o).length(); j++) {
                            // Each element must be an object; any other element throws a
                            // JSONException that is swallowed, keeping only the keys added before
                            // it.
                            list.add(parseJSON2Map(((JSONArray) o).getJSONObject(j).toString()));
                        }
                        map.put(namejs.getString(i), list);
                    }
                    else {
                        map.put(namejs.getString(i), o);
                    }

                }
        } catch (JSONException e) {

        }

        return map;
    }

    /*
     * 用于数据的交换
     */
    private String postData(String url, String variable) {
        // Returns null on a non-200 status or an exception before the body is read.
        String str = null;
        HttpPost pstData = new HttpPost(url);
        List<NameValuePair> attrs = new ArrayList<NameValuePair>();
        attrs.add(new BasicNameValuePair("message", variable));
        try {
            Log.i("pstData", pstData.toString());
            pstData.setEntity(new UrlEncodedFormEntity(attrs, "UTF-8"));
            Log.i("pstData", pstData.toString());
            HttpClient httpClient = new DefaultHttpClient();
            Log.i("pstData", pstData.toString());
            HttpResponse httpResponse = httpClient.execute(pstData);
            Log.i("pstData", pstData.toString());
            System.out.println(httpResponse.getStatusLine().getStatusCode());
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                str = EntityUtils.toString(httpResponse.getEntity());
                // If decryption throws, str still holds the raw body and that raw text is
                // returned.
                str = MJDes.decrypt(str);
                Log.i("result", str);
            }
        } catch (ClientProtocolException e) {
            Log.i("ClientProtocolException", pstData.toString());
            e.printStackTrace();
        } catch (IOException e) {
            Log.i("IOException", pstData.toString());
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Method:POST
     * 
     * @param url
     * @param params 请求参数
     */
    public static String postData(String url, HashMap<String, String> params) throws ConnectException {
        // Every map entry is sent as a UTF-8 form field, with 5-second connect and read timeouts.
        System.out.println(url);
        HttpPost httpPost = new HttpPost(url);
        try {
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String name = entry.getKey();// 名称
                String v = entry.getValue();
                nvps.add(new BasicNameValuePair(name, v));
            }
            httpPost.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));

            HttpClient httpClient = new DefaultHttpClient();

            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);

            HttpResponse httpResponse = httpClient.execute(httpPost);
            System.out.println("(response.getStatusLine().getStatusCode() is"
                    + httpResponse.getStatusLine().getStatusCode());
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                // A 200 response yields the body, and any other status yields its number as text,
                // for example "404".
                return EntityUtils.toString(httpResponse.getEntity());
            } else {
                return String.valueOf(httpResponse.getStatusLine().getStatusCode());
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, including a null map or a timeout, is rethrown as a ConnectException
            // without the original cause.
            throw new ConnectException();
        }
    }

    /**
     * @param url String 请求地址
     * @param variable String "加密前参数格式化成字符串xmlStr"
     * @return String 返回结果
     */
    public static String postDataNoKey(String url, String variable) {
        // The payload is encrypted with EncryptionTools and sent as the raw request body labelled
        // application/json, with 10-second timeouts.
        String response = null;
        System.out.println(url + ",1111," + variable);
        try {
            String xmlStrEn = EncryptionTools.encrypt(variable);
            HttpParams httpParameters = new BasicHttpParams();
            httpParameters.setParameter("charset", "utf-8");
            HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
            HttpConnectionParams.setSoTimeout(httpParameters, 10000);
            HttpClient httpClient = new DefaultHttpClient(httpParameters);
            HttpPost httpPost = new HttpPost(url);
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.addHeader("charset", "utf-8");
            httpPost.setEntity(new StringEntity(xmlStrEn, "utf-8"));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            int statuCode = httpResponse.getStatusLine().getStatusCode();
            if (statuCode == HttpStatus.SC_OK) {
                response = EntityUtils.toString(httpResponse.getEntity());
            } else {
                // The body is returned for any status; null comes back only when an exception
                // occurs.
                response = EntityUtils.toString(httpResponse.getEntity());
                System.out.println("Http Response StatusCode Error,Code[" + statuCode + "]");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // 输出返回信息字符串
        return response;
    }

    /**
     * @param target 接受消息的对象，类型可以为Handler或者Messenger
     * @param what 发送的消息代码
     * @param obj 发送的数据
     */
    public static boolean sendMessage(Object target, int what, String obj) {
        // A Handler yields its sendMessage result, a Messenger yields true unless send throws
        // RemoteException, and any other target, including null, yields false.
        boolean flag = false;
        if (target instanceof Handler) {
            Message message = new Message();
            message.what = what;
            message.obj = obj;
            flag = ((Handler) target).sendMessage(message);
        } else if (target instanceof Messenger) {
            Message message = new Message();
            message.what = what;
            message.obj = obj;
            try {
                ((Messenger) target).send(message);
                flag = true;
            } catch (RemoteException e) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * @param url String
     * @return String
     */
    public static String sendRequest(String url) {
        // Returns the body only on 200; an exception such as a timeout returns null without
        // touching requestNum.
        HttpGet getData = new HttpGet(url);
        String str = null;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
            HttpResponse httpResponse = httpClient.execute(getData);
            int statuCode = httpResponse.getStatusLine().getStatusCode();
            if (statuCode == HttpStatus.SC_OK) {
                str = EntityUtils.toString(httpResponse.getEntity());
            } else {
                System.out.println("Http Response StatusCode Error,Code[" + statuCode + "]");

                // The first five non-200 responses (requestNum 0 to 4) send what=0 and the sixth
                // and later send what=1; the counter is not reset here.
                if (requestNum < 5) {
                    mHandler.sendEmptyMessage(0);
                    requestNum++;
                } else {
                    mHandler.sendEmptyMessage(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * @param body json格式的数据
     * @param url String
     * @return String 返回的数据
     */
    public static String sendRequest(String body, String url) {
        // The body is sent as the StringEntity's plain-text content, with 5-second timeouts.
        String str = null;
        HttpPost httpPost = new HttpPost(url);
        try {
            StringEntity bodyEnc = new StringEntity(body);
            httpPost.setEntity(bodyEnc);
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            int statuCode = httpResponse.getStatusLine().getStatusCode();
            if (statuCode == HttpStatus.SC_OK) {
                str = EntityUtils.toString(httpResponse.getEntity());
            } else {
                System.out.println("Http Response StatusCode Error,Code[" + statuCode + "]");
                // requestNum is shared with the GET overload, so three failures there and two here
                // use up the five what=0 messages.
                if (requestNum < 5) {
                    mHandler.sendEmptyMessage(0);
                    requestNum++;
                } else {
                    mHandler.sendEmptyMessage(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 验证消息体
     * 
     * @param msg json格式的数据
     * @param filterConfig 需要验证的字段
     * @return JSONObject 返回JSOn结构
     * @throws JSONException 判断是否成功捕获
     */
    public static JSONObject validateMsg(String msg, String[] filterConfig) throws JSONException {
        // getString throws JSONException when a field is missing and turns non-string values into
        // text, so a number 5 becomes "5".
        JSONObject reJobj = new JSONObject();
        JSONObject obj = new JSONObject(msg);

        for (String filteStr : filterConfig) {
            String replystr1 = obj.getString(filteStr);

            // For {"a":"1","b":""}, filter ["a"] returns {"a":"1"}, while filter ["b"] throws "b
            // is null or empty".
            if (replystr1 == null || replystr1.length() == 0) {
                throw new JSONException(filteStr + " is null or empty");
            }
            reJobj.put(filteStr, replystr1);
        }
        return reJobj;
    }

    public enum HTTP_METHOD {
        GET, POST
    }

    public String getnotic(String xmlStr) {
        String message = null;
        try {
            //加密
            message = MJDes.encrypt(xmlStr);
            // The log line joins the ciphertext and the plaintext with no separator.
            Log.i(TAG, message + xmlStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "http://payment.paycloud-cn.example/PayMobilePbs/servlet/Activity/notice";
        // The request goes to the notice endpoint, and the reply comes back already decrypted by
        // postData.
        return postData(url, message);
    }

    public String useActivity(String xmlStr) {
        String message = null;
        try {
            //加密
            message = MJDes.encrypt(xmlStr);
            Log.i(TAG, message + xmlStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "http://payment.paycloud.example/PayMobilePbs/servlet/Activity/ActivityRegistration";
        // Same steps as getnotic, sent to the registration endpoint.
        return postData(url, message);
    }

}
