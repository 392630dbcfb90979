/*
 * Requests a verification code for a mobile number, either for registration through forRegister or
 * for a password reset through forResetPassword. Both tasks read only "mobile" from the input map,
 * open a fresh blocking channel that is closed in finally, and return nothing. Failures follow the
 * rule used in UserServiceTasks: WormholeException is rethrown unchanged and other exceptions are
 * wrapped in RuntimeException.
 */
package com.belviren.academy.provider.network.whp;

import com.belviren.academy.EAP;
import com.prinelix.relativity.task.AbstractAsyncTask;
import com.prinelix.relativity.task.AbstractCallback;

import java.util.Map;

import org.prinelix.wormhole.client.oio.WormholeOioRpcChannel;
import org.prinelix.wormhole.core.WormholeException;
import org.prinelix.wormhole.util.ProtobufUtil;

public class ValidCodeServiceTasks {

    /**
     * The result type is java.lang.Void, so doTask can only return null and the callback only ever
     * receives null.
     */
    public static class ValidcodeCreateRegisterTask extends AbstractAsyncTask<Void> {

        /**
         * Must be non-null, since both doSuccess and doException dereference it without a check.
         */
        private SendValidcodeRegisterCallback callback;

        public ValidcodeCreateRegisterTask (SendValidcodeRegisterCallback callback) {
            super(null);
            this.callback = callback;
        }

        @Override
        protected Void doTask(Map<String, Object> map) {
            try {
                String mobile = (String) map.get("mobile");

                WormholeOioRpcChannel channel = Channels.getRpcChannel();
                EAP.ValidCodeService.BlockingInterface client = EAP.ValidCodeService.newBlockingStub(channel);
                EAP.ValidCode.Builder validCode = EAP.ValidCode.newBuilder();
                ProtobufUtil.setFieldIfNotNull(validCode, EAP.ValidCode.MOBILE_FIELD_NUMBER, mobile);
                try {
                    // The reply is discarded; success means only that the call returned without
                    // throwing.
                    client.forRegister(channel.newRpcController(), validCode.build());
                } finally {
                    channel.close();
                }
                return null;
            } catch (WormholeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }

        @Override
        public void doSuccess(Void result) {
            this.callback.doSuccess(result);
        }

        @Override
        public void doException(Throwable t) {
            // The base class handles the failure before the caller's callback is notified.
            super.doException(t);
            this.callback.doException(t);
        }

        public abstract static class SendValidcodeRegisterCallback extends AbstractCallback {
            public abstract void doSuccess(Void result);
        }
    }

    /**
     * Same flow as the register task; only the RPC differs, forResetPassword instead of
     * forRegister.
     */
    public static class ValidcodeCreateFindPasswordTask extends AbstractAsyncTask<Void> {

        private SendValidcodeResetPasswordCallback callback;

        public ValidcodeCreateFindPasswordTask (SendValidcodeResetPasswordCallback callback) {
            super(null);
            this.callback = callback;
        }

        @Override
        protected Void doTask(Map<String, Object> map) {
            try {
                String mobile = (String) map.get("mobile");

                WormholeOioRpcChannel channel = Channels.getRpcChannel();
                EAP.ValidCodeService.BlockingInterface client = EAP.ValidCodeService.newBlockingStub(channel);
                EAP.ValidCode.Builder validCode = EAP.ValidCode.newBuilder();
                ProtobufUtil.setFieldIfNotNull(validCode, EAP.ValidCode.MOBILE_FIELD_NUMBER, mobile);
                try {
                    client.forResetPassword(channel.newRpcController(), validCode.build());
                } finally {
                    channel.close();
                }
                return null;
            } catch (WormholeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }

        @Override
        public void doSuccess(Void result) {
            this.callback.doSuccess(result);
        }

        @Override
        public void doException(Throwable t) {
            super.doException(t);
            this.callback.doException(t);
        }

        /**
         * Callers subclass this to be told the code request went through; errors come through the
         * inherited doException.
         */
        public abstract static class SendValidcodeResetPasswordCallback extends AbstractCallback {
            public abstract void doSuccess(Void result);
        }
    }

}
