/*
 * Wraps each call of the remote user service (profile update, login, logout, register, password
 * reset and password change) in an asynchronous task. Each doTask reads its inputs from a
 * string-keyed map, builds a protobuf request, sends it over a fresh blocking RPC channel and
 * closes that channel in a finally block. The four tasks that return WAP.LocalUser then write a
 * local user into House storage, and they do so only after the RPC has returned, so a failed call
 * skips the save. Results and failures go to the caller's callback through doSuccess and
 * doException. WormholeException passes through unchanged, and any other exception is rethrown as
 * a RuntimeException with the same message and the original as its cause.
 */
package com.belviren.academy.provider.network.whp;

import com.belviren.academy.EAP;
import com.belviren.academy.WAP;
import com.prinelix.relativity.storage.House;
import com.prinelix.relativity.task.AbstractAsyncTask;
import com.prinelix.relativity.task.AbstractCallback;

import java.util.Map;

import org.prinelix.wormhole.client.oio.WormholeOioRpcChannel;
import org.prinelix.wormhole.core.WormholeException;
import org.prinelix.wormhole.util.ProtobufUtil;
import org.prinelix.wormhole.whp.WHP;

public class UserServiceTasks {

    // Copies mobile, user id and name from the remote user into the local user
    private static void transform (EAP.User userInfo, WAP.LocalUser.Builder user) {
        // Fields are addressed by WAP.LocalUser field numbers, so each value goes into the
        // LocalUser field of that number, whatever number it has in EAP.User.
        ProtobufUtil.setFieldIfNotNull(user, WAP.LocalUser.MOBILE_FIELD_NUMBER, userInfo.getMobile());
        ProtobufUtil.setFieldIfNotNull(user, WAP.LocalUser.USERID_FIELD_NUMBER, userInfo.getUserId());
        ProtobufUtil.setFieldIfNotNull(user, WAP.LocalUser.NAME_FIELD_NUMBER, userInfo.getName());
    }

    /**
     * Sends a profile update and refreshes the stored local user from the server's reply. It is
     * the only task whose result is built on top of the user already held in House.
     */
    public static class UserServiceUpdateInfoTask extends AbstractAsyncTask<WAP.LocalUser> {

        /**
         * Callers subclass this to receive the refreshed LocalUser; failures arrive through the
         * doException it inherits from AbstractCallback.
         */
        public abstract static class UpdateInfoCallback extends AbstractCallback {
            public abstract void doSuccess(WAP.LocalUser response);
        }

        /**
         * Must be non-null, because doSuccess and doException call it without a check, so a null
         * callback only fails when a result or error is delivered.
         */
        private UpdateInfoCallback callback;

        public UserServiceUpdateInfoTask (UpdateInfoCallback callback) {
            super(null);
            this.callback = callback;
        }

        @Override
        protected WAP.LocalUser doTask(Map<String, Object> map) {
            try {
                // A key missing from the map yields null here rather than an error; a value of the
                // wrong type fails the cast.
                String nickName = (String) map.get("nickName");
                String name = (String) map.get("name");
                String sex = (String) map.get("sex");
                Long birthday = (Long) map.get("birthday");
                String avatarImage = (String) map.get("avatarImage");

                // A new channel is obtained for every call, and the finally below releases it
                // whether updateInfo returns or throws.
                WormholeOioRpcChannel channel = Channels.getRpcChannel();
                EAP.UserService.BlockingInterface client = EAP.UserService.newBlockingStub(channel);

                EAP.User.Builder request = EAP.User.newBuilder();
                ProtobufUtil.setFieldIfNotNull(request, EAP.User.NAME_FIELD_NUMBER, name);
                EAP.User response;
                try {
                    // Blocks until the server answers; the reply's mobile, user id and name are
                    // what transform copies into the stored user below.
                    response = client.updateInfo(channel.newRpcController(), request.build());
                } finally {
                    channel.close();
                }

                // The currently stored LocalUser is the base that the server reply is layered
                // onto.
                WAP.LocalUser u = House.get(WAP.LocalUser.class);
                WAP.LocalUser.Builder userBuilder = WAP.LocalUser.newBuilder();
                // Merge first, then transform, so the server's answer (id, name, mobile)
                // overrides the stored fields and every other field is kept.
                userBuilder.mergeFrom(u);
                transform(response, userBuilder);
                WAP.LocalUser user = userBuilder.build();
                // Saved before returning, so the stored user and the returned user are the same
                // message.
                House.save(user);
                return user;
            } catch (WormholeException e) {
                // WormholeException is unchecked, since it is rethrown from a method with no
                // throws clause, and it keeps its own type so callers can still tell RPC errors
                // apart.
                throw e;
            } catch (Exception e) {
                // Everything else, including a ClassCastException from the map casts, is wrapped
                // with its own message and kept as the cause.
                throw new RuntimeException(e.getMessage(), e);
            }
        }

        @Override
        public void doSuccess(WAP.LocalUser response) {
            this.callback.doSuccess(response);
        }

        @Override
        public void doException(Throwable t) {
            // The base class handles the failure first, and only then is the caller's callback
            // told.
            super.doException(t);
            this.callback.doException(t);
        }
    }

    /**
     * Logs out on the server, then saves a blank user marked as not logged in.
     */
    public static class UserServiceLogoutTask extends AbstractAsyncTask<WAP.LocalUser> {

        public abstract static class LogoutCallback extends AbstractCallback {
            public abstract void doSuccess(WAP.LocalUser response);
        }

        private LogoutCallback callback;

        public UserServiceLogoutTask (LogoutCallback callback) {
            super(null);
            this.callback = callback;
        }

        @Override
        protected WAP.LocalUser doTask(Map<String, Object> map) {

            try {
                WormholeOioRpcChannel channel = Channels.getRpcChannel();
                EAP.UserService.BlockingInterface client = EAP.UserService.newBlockingStub(channel);
                try {
                    // The reply is ignored; reaching the next line only means the call did not
                    // throw.
                    client.logout(channel.newRpcController(), WHP.Void.getDefaultInstance());
                } finally {
                    channel.close();
                }

                // A fresh builder, not a merge: the saved message carries only logined=false, and
                // the earlier user's name, mobile and id are not copied into it.
                WAP.LocalUser.Builder builder = WAP.LocalUser.newBuilder();
                builder.setLogined(false);
                WAP.LocalUser user = builder.build();
                House.save(user);
                return user;
            } catch (WormholeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }

        @Override
        public void doSuccess(WAP.LocalUser response) {
            this.callback.doSuccess(response);
        }

        @Override
        public void doException(Throwable t) {
            this.callback.doException(t);
        }
    }

    /**
     * Authenticates with mobile and password, then saves a LocalUser that holds only the mobile
     * and the logged-in flag.
     */
    public static class UserServiceLoginTask extends AbstractAsyncTask<WAP.LocalUser> {

        public abstract static class LoginCallback extends AbstractCallback {

            public abstract void doSuccess(WAP.LocalUser response);
        }

        private LoginCallback callback;

        public UserServiceLoginTask (LoginCallback callback) {
            super(null);
            this.callback = callback;
        }

        @Override
        protected WAP.LocalUser doTask(Map<String, Object> map) {
            try {
                String mobile = (String) map.get("mobile");
                String password = (String) map.get("password");

                WormholeOioRpcChannel channel = Channels.getRpcChannel();
                EAP.UserService.BlockingInterface client = EAP.UserService.newBlockingStub(channel);
                EAP.User.Builder request = EAP.User.newBuilder();
                ProtobufUtil.setFieldIfNotNull(request, EAP.User.MOBILE_FIELD_NUMBER, mobile);
                ProtobufUtil.setFieldIfNotNull(request, EAP.User.PASSWORD_FIELD_NUMBER, password);
                try {
                    // The login reply is discarded, so no user id or name from the server reaches
                    // the stored user.
                    client.login(channel.newRpcController(), request.build());
                } finally {
                    channel.close();
                }

                WAP.LocalUser.Builder builder = WAP.LocalUser.newBuilder();
                builder.setLogined(true);
                // mobile must be non-null here: generated protobuf setters reject null with a
                // NullPointerException, which the outer catch would wrap only after the login call
                // has already gone out.
                builder.setMobile(mobile);
                WAP.LocalUser user = builder.build();
                House.save(user);
                return user;
            } catch (WormholeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }

        @Override
        public void doSuccess(WAP.LocalUser response) {
            this.callback.doSuccess(response);
        }

        @Override
        public void doException(Throwable t) {
            super.doException(t);
            this.callback.doException(t);
        }
    }

    /**
     * Registers an account using a verification code and treats success as a login, saving the
     * name and mobile locally.
     */
    public static class UserServiceRegisterTask extends AbstractAsyncTask<WAP.LocalUser> {

        public abstract static class RegisterCallback extends AbstractCallback {
            public abstract void doSuccess(WAP.LocalUser response);
        }

        private RegisterCallback callback;

        public UserServiceRegisterTask (RegisterCallback callback) {
            super(null);
            this.callback = callback;
        }

        @Override
        protected WAP.LocalUser doTask(Map<String, Object> map) {
            try {
                String name = (String) map.get("name");
                String mobile = (String) map.get("mobile");
                String password = (String) map.get("password");
                String validCode = (String) map.get("validCode");

                WormholeOioRpcChannel channel = Channels.getRpcChannel();
                EAP.UserService.BlockingInterface client = EAP.UserService.newBlockingStub(channel);
                EAP.User.Builder request = EAP.User.newBuilder();
                ProtobufUtil.setFieldIfNotNull(request, EAP.User.NAME_FIELD_NUMBER, name);
                ProtobufUtil.setFieldIfNotNull(request, EAP.User.MOBILE_FIELD_NUMBER, mobile);
                ProtobufUtil.setFieldIfNotNull(request, EAP.User.PASSWORD_FIELD_NUMBER, password);
                // The verification code is the one obtained through ValidCodeServiceTasks.
                ProtobufUtil.setFieldIfNotNull(request, EAP.User.VALIDCODE_FIELD_NUMBER, validCode);
                try {
                    client.register(channel.newRpcController(), request.build());
                } finally {
                    channel.close();
                }

                WAP.LocalUser.Builder builder = WAP.LocalUser.newBuilder();
                builder.setLogined(true);
                // Name and mobile are read back from the request builder rather than from the map
                // strings, so they match what was put into the request.
                builder.setName(request.getName());
                builder.setMobile(request.getMobile());
                WAP.LocalUser user = builder.build();
                House.save(user);
                return user;
            } catch (WormholeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }

        @Override
        public void doSuccess(WAP.LocalUser response) {
            this.callback.doSuccess(response);
        }

        @Override
        public void doException(Throwable t) {
            super.doException(t);
            this.callback.doException(t);
        }
    }

    /**
     * Sets a new password for the account given by mobile, backed by a verification code; local
     * storage is left untouched.
     */
    public static class ResetPasswordTask extends AbstractAsyncTask<WHP.Void> {

        public abstract static class ResetPasswordCallback extends AbstractCallback {
            public abstract void doSuccess(WHP.Void response);
        }

        private ResetPasswordCallback callback;

        public ResetPasswordTask (ResetPasswordCallback callback) {
            super(null);
            this.callback = callback;
        }

        @Override
        protected WHP.Void doTask(Map<String, Object> map) {
            try {
                String mobile = (String) map.get("mobile");
                String password = (String) map.get("password");
                String validCode = (String) map.get("validCode");

                WormholeOioRpcChannel channel = Channels.getRpcChannel();
                EAP.UserService.BlockingInterface client = EAP.UserService.newBlockingStub(channel);
                EAP.Password.Builder request = EAP.Password.newBuilder();
                ProtobufUtil.setFieldIfNotNull(request, EAP.Password.MOBILE_FIELD_NUMBER, mobile);
                ProtobufUtil.setFieldIfNotNull(request, EAP.Password.NEWPASSWORD_FIELD_NUMBER, password);
                ProtobufUtil.setFieldIfNotNull(request, EAP.Password.VALIDCODE_FIELD_NUMBER, validCode);
                try {
                    client.resetPassword(channel.newRpcController(), request.build());
                } finally {
                    channel.close();
                }
                // The WHP.Void reply is not kept, so the task result handed on is null.
                return null;
            } catch (WormholeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }

        @Override
        public void doSuccess(WHP.Void response) {
            this.callback.doSuccess(response);
        }

        @Override
        public void doException(Throwable t) {
            super.doException(t);
            this.callback.doException(t);
        }
    }

    /**
     * Changes the password from the old one to the new one; unlike ResetPasswordTask, the request
     * carries no mobile and no verification code.
     */
    public static class ModifyPasswordTask extends AbstractAsyncTask<WHP.Void> {

        public abstract static class ModifyPasswordCallback extends AbstractCallback {
            public abstract void doSuccess(WHP.Void response);
        }

        private ModifyPasswordCallback callback;

        public ModifyPasswordTask (ModifyPasswordCallback callback) {
            super(null);
            this.callback = callback;
        }

        @Override
        protected WHP.Void doTask(Map<String, Object> map) {

            try {
                String oldPassword = (String) map.get("oldPassword");
                String newPassword = (String) map.get("newPassword");

                WormholeOioRpcChannel channel = Channels.getRpcChannel();
                EAP.UserService.BlockingInterface client = EAP.UserService.newBlockingStub(channel);
                EAP.Password.Builder password = EAP.Password.newBuilder();
                ProtobufUtil.setFieldIfNotNull(password, EAP.Password.OLDPASSWORD_FIELD_NUMBER, oldPassword);
                ProtobufUtil.setFieldIfNotNull(password, EAP.Password.NEWPASSWORD_FIELD_NUMBER, newPassword);
                try {
                    client.modifyPassword(channel.newRpcController(), password.build());
                } finally {
                    channel.close();
                }
                // As with the reset task, the reply is dropped and null is the result.
                return null;
            } catch (WormholeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }

        @Override
        public void doSuccess(WHP.Void response) {
            this.callback.doSuccess(response);
        }

        @Override
        public void doException(Throwable t) {
            super.doException(t);
            this.callback.doException(t);
        }
    }
}
