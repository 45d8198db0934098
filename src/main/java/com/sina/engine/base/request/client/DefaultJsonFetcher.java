/*
 * Fetches a response body as a string through Apache HttpClient, by GET, by URL-encoded form POST,
 * or by multipart POST with files and text fields. Each call sets 15-second connect and read
 * timeouts, asks getHttpClient for a client chosen by the task's request method, and returns the
 * body only on status 200, otherwise null. When a task is given, connect and read timeouts set the
 * timed-out flag on its request options; other failures are caught and also give null. HTTPS
 * clients share one static connection manager built on first use, while other calls get a new
 * client each time.
 */
package com.sina.engine.base.request.client;

import com.sina.engine.base.enums.HttpMethodEnum;
import com.sina.engine.base.request.model.TaskModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

class DefaultJsonFetcher implements JsonFetcher {

    /**
     * Milliseconds, used for both the connect and socket read timeouts: 15000 means a call can
     * wait up to 15 s to connect and up to 15 s between reads.
     */
    private final int TIME_OUT = 15000;

    /**
     * Shared by all instances; set by the first HTTPS request and reused afterwards.
     */
    private static ClientConnectionManager manager;

    DefaultJsonFetcher() {
    }

    @Override
    public String get(String url, TaskModel task) {
        // Stays null unless a 200 response is read, so a non-200 status, a missing status line and
        // every caught exception all return null.
        String data = null;
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIME_OUT);
        HttpConnectionParams.setSoTimeout(params, TIME_OUT);
        HttpClient client = getHttpClient(task, params);
        HttpGet httpGet = new HttpGet(url);
        try {
            HttpResponse response = client.execute(httpGet);
            StatusLine status = response.getStatusLine();
            if (status != null) {
                if (status.getStatusCode() == HttpStatus.SC_OK) {
                    // Decodes the body explicitly as UTF-8, unlike the two post methods.
                    data = EntityUtils.toString(response.getEntity(), "UTF-8");
                } else {
                    // Read to the end, so a pooled connection is released.
                    EntityUtils.consume(response.getEntity());
                }
            }
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            // A task is optional; without one, the timeout is only logged.
            if (task != null) {
                task.getRequestOptions().setTimedOut(true);
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            if (task != null) {
                task.getRequestOptions().setTimedOut(true);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public String post(String url, List<BasicNameValuePair> params, TaskModel task) {
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, TIME_OUT);
        HttpConnectionParams.setSoTimeout(httpParams, TIME_OUT);
        HttpClient client = getHttpClient(task, httpParams);
        HttpPost httpPost = new HttpPost(url);
        try {
            // Encodes the name-value pairs as a UTF-8 form body; the constructor can throw
            // UnsupportedEncodingException, which lands in the general catch below.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
            httpPost.setEntity(entity);
            HttpResponse response = client.execute(httpPost);
            StatusLine status = response.getStatusLine();
            if (status != null) {
                if (status.getStatusCode() == HttpStatus.SC_OK) {
                    byte[] data = getStreamBytes(response.getEntity().getContent());
                    // Decodes with the platform default charset rather than a declared one.
                    return new String(data);
                } else {
                    EntityUtils.consume(response.getEntity());
                    return null;
                }
            } else {
                return null;
            }
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            if (task != null) {
                task.getRequestOptions().setTimedOut(true);
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            if (task != null) {
                task.getRequestOptions().setTimedOut(true);
            }
        } catch (Exception e) {
        }
        // Reached after a timeout or any other caught exception; failures other than timeouts are
        // dropped without logging.
        return null;
    }

    @Override
    public String post(String url, List<BasicNameValuePair> fileParams, List<BasicNameValuePair> textParams,
            TaskModel task) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIME_OUT);
        HttpConnectionParams.setSoTimeout(params, TIME_OUT);
        HttpClient client = getHttpClient(task, params);

        MultipartEntity entity = new MultipartEntity();

        for (BasicNameValuePair fileParam : fileParams) {
            // Each file parameter's value is a local path; a path with no existing file is skipped
            // silently, so the request still goes out without that part.
            File file = new File(fileParam.getValue());
            if (file != null && file.exists()) {
                String extension = com.sina.engine.base.util.MimeTypeUtils.getFileExtension(file.getAbsolutePath());
                String mimeType = null;
                if (extension != null) {
                    mimeType = com.sina.engine.base.util.MimeTypeUtils.getMimeType(extension);
                }
                // The MIME type is looked up from the file extension; when none is found,
                // FileBody's own default content type is used.
                if (mimeType != null && mimeType.length() > 0) {
                    entity.addPart(fileParam.getName(), new FileBody(file, mimeType));
                } else {
                    entity.addPart(fileParam.getName(), new FileBody(file));
                }
            }
        }
        for (BasicNameValuePair textParam : textParams) {
            try {
                // Text fields are sent as UTF-8 string parts; a field that fails to encode is
                // logged and left out.
                entity.addPart(textParam.getName(),
                        new StringBody(textParam.getValue(), Charset.forName(HTTP.UTF_8)));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        HttpPost httpPost = new HttpPost(url);
        httpPost.setEntity(entity);
        try {
            HttpResponse response = client.execute(httpPost);
            StatusLine status = response.getStatusLine();
            if (status != null) {
                if (status.getStatusCode() == HttpStatus.SC_OK) {
                    byte[] body = getStreamBytes(response.getEntity().getContent());
                    return new String(body);
                } else {
                    EntityUtils.consume(response.getEntity());
                    return null;
                }
            } else {

                return null;
            }
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            if (task != null) {
                task.getRequestOptions().setTimedOut(true);
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            if (task != null) {
                task.getRequestOptions().setTimedOut(true);
            }
        } catch (Exception e) {
        }
        return null;

    }

    /**
     * Copies the stream into memory in chunks of up to 1024 bytes until read returns -1; a
     * 2500-byte body takes at least three reads, for example 1024, 1024 and 452. The input stream
     * is closed only after a complete read; if read throws, the exception propagates to the caller
     * without closing it.
     */
    byte[] getStreamBytes(InputStream inStream) throws IOException {
        ByteArrayOutputStream byte_out = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buff)) != -1) {
            byte_out.write(buff, 0, len);
        }
        byte[] result = byte_out.toByteArray();
        inStream.close();
        byte_out.close();
        return result;
    }

    private HttpClient getHttpClient(TaskModel task, HttpParams param) {
        DefaultHttpClient client;
        // A null task or any method other than HTTPS gets a fresh client with its own default
        // connection handling and the given timeouts.
        if (task == null || HttpMethodEnum.HTTPS != task.getRequestOptions().getHttpMethod()) {
            client = new DefaultHttpClient(param);
        } else {
            // the connection manager with its https scheme is built once and shared
            if (manager == null) {
                SchemeRegistry schemeRegistry = new SchemeRegistry();
                // Plain HTTP on port 80 and HTTPS on port 443, the latter using a socket factory
                // built from the engine's context and configured key store.
                schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                schemeRegistry.register(new Scheme("https",
                        com.sina.engine.base.request.ssl.SslSocketFactoryHelper.createSocketFactory(
                                com.sina.engine.base.manager.EngineManager.getInstance().getContext(),
                                com.sina.engine.base.manager.EngineManager.getInstance().getConfig().getKeyStore()),
                        443));
                // The params of the first HTTPS call configure the manager; later calls still pass
                // their own params to each new client.
                manager = new ThreadSafeClientConnManager(param, schemeRegistry);
            }
            client = new DefaultHttpClient(manager, param);
        }
        return client;
    }
}
