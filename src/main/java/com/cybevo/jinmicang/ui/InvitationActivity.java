/*
 * Shows the share-register image and lets the user save it to the gallery or close the screen.
 * initViews requests the share data. A response with code 1 supplies an image URL, which is stored
 * in imgUrl and loaded into the image view, and the save button later reads that same field.
 * getData fetches a QR code image as raw bytes and decodes it into the same view. bufferCopy and
 * close are static stream helpers that swallow their own errors.
 */
package com.cybevo.jinmicang.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.callback.OnSaveListener;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class InvitationActivity extends BaseActivity {
    @BindView(R.id.imageView16)
    ImageView iv;
    /**
     * Set only after a successful share-register response; the save button reads it from here.
     */
    private String imgUrl;


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_invitation;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initViews() {
        getShareRegister();
    }

    /**
     * Both buttons come here. The second saves the image at imgUrl and reports the result in a
     * toast, and any other button closes the screen.
     */
    @OnClick({R.id.invitation_btn1,R.id.invitation_btn2})
    public void onClcik(View view){
        if(R.id.invitation_btn2 == view.getId()){
            CustomUtils.saveImageUrlToGallery(this, imgUrl, new OnSaveListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    ToastUtil.getInstance().showToast("保存成功");
                }

                @Override
                public void onFail() {
                    ToastUtil.getInstance().showToast("保存失败");
                }
            });
        }else
        finish();
    }
    /**
     * Copies everything from source into outputStream through an Okio sink and returns true once
     * flushed. Any exception is printed and gives false. Both ends are closed in every case, so
     * the caller must not use either one afterwards.
     */
    public static boolean bufferCopy(BufferedSource source, OutputStream outputStream) {
        BufferedSink sink = null;
        try {
            sink = Okio.buffer(Okio.sink(outputStream));
            sink.writeAll(source);
            sink.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(source);
            close(sink);
        }
        return false;
    }


    /**
     * Null-safe close that drops any exception, so a close that fails in bufferCopy's finally
     * block cannot replace its result.
     */
    public static void close(Closeable closeable) {
        if (closeable != null && closeable instanceof Closeable) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }
    public void getData(){
        // The loading indicator is shown on subscribe and hidden in doFinally, which runs after
        // success, error or disposal alike.
        new MyLoader().getQRCode("13000000000",500)
                .compose(this.<ResponseBody>bindLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody bins) throws Exception {
                        // The body is decoded straight into a bitmap, and the stream is closed
                        // only after a successful decode.
                        InputStream inputStream = bins.byteStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        iv.setImageBitmap(bitmap);
                        inputStream.close();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }
    public void getShareRegister(){
        new MyLoader().getShareRegister()
                .compose(this.<JsonObject>bindLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // Only code 1 is treated as success. Any other code leaves the image and
                        // imgUrl as they were, without a message.
                        if(1 == jsonObject.get("code").getAsInt()){
                            JsonObject data = jsonObject.get("data").getAsJsonObject();
                            imgUrl = data.get("image").getAsString();
                            Glide.with(InvitationActivity.this).load(imgUrl).into(iv);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parse failures are converted by ExceptionHandle and shown
                        // through the base activity's error display.
                        showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }
}
