/*
 * Unit-tests how SubscriberCallBack turns a BaseResult into a callback, without any server. A code
 * other than 200 toasts the message and calls onError, while a 200 delivers the data to onSuccess.
 * A non-null totalPage makes the callback wrap the data in a BasePageResult carrying both counts.
 * A transport error through onError(Throwable) gives one onError call and a generic toast.
 */
package com.dortetro.mobile.api;

import com.dortetro.mobile.base.BasePageResult;
import com.dortetro.mobile.base.BaseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class SubscriberCallBackTest {

    /**
     * success keeps the last onSuccess value and errors counts onError calls, so each test can
     * assert both paths.
     */
    private static class Recorder<T> extends SubscriberCallBack<T> {
        T success;
        int errors;

        @Override
        protected void onSuccess(T t) {
            success = t;
        }

        @Override
        protected void onError() {
            errors++;
        }
    }

    /**
     * totalCount is set to 12 only when totalPage is given, so a null totalPage gives a result
     * with neither count, the plain case.
     */
    private static <T> BaseResult<T> result(int code, String msg, T data, Integer totalPage) {
        BaseResult<T> result = new BaseResult<>();
        result.setCode(code);
        result.setMsg(msg);
        result.setData(data);
        result.setTotalPage(totalPage);
        result.setTotalCount(totalPage == null ? null : 12);
        return result;
    }

    @Test
    public void aCodeOtherThan200ShowsTheMessageAndFails() {
        Recorder<String> callBack = new Recorder<>();
        callBack.onNext(result(401, "请先登录", null, null));

        assertEquals(1, callBack.errors);
        assertNull(callBack.success);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void totalPageWrapsTheDataInAPage() {
        List<String> items = Arrays.asList("a", "b");
        Recorder<BasePageResult<List<String>>> paged = new Recorder<>();
        paged.onNext(result(200, "ok", items, 2));
        // assertSame shows the list is passed through by reference, not copied.
        assertSame(items, paged.success.getData());
        assertEquals(Integer.valueOf(2), paged.success.getTotalPage());
        assertEquals(Integer.valueOf(12), paged.success.getTotalCount());

        Recorder<List<String>> plain = new Recorder<>();
        plain.onNext(result(200, "ok", items, null));
        // Without totalPage, the data itself reaches onSuccess with no wrapper.
        assertSame(items, plain.success);
    }

    @Test
    public void aNetworkErrorFailsWithAToast() {
        Recorder<String> callBack = new Recorder<>();
        callBack.onError(new java.io.IOException("refused"));
        assertEquals(1, callBack.errors);
        assertEquals("请求出错，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
