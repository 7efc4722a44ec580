package com.bytedance.alliance.hipc;

import android.os.IInterface;

public final class Hipc {

    /**
     * 将IService里面的某个方法转为oneway方法，避免其被阻塞。
     * 例如android.app.IActivityManager.Stub.Proxy的startService方法：
     *
     * public ComponentName startService(IApplicationThread aThread, Intent service, String resolvedType, int userId)
     *      throws RemoteException {
     *      Parcel data = Parcel.obtain();
     *      Parcel reply = Parcel.obtain();
     *      data.writeInterfaceToken(DESCRIPTOR);
     *      ...
     *      try{
     *          mRemote.transact(START_SERVICE_TRANSACTION, data, reply, 0);
     *      }...
     *  }
     * 可以调用Hipc.toOneway(startServiceProxy, "android.app.IActivityManager", "START_SERVICE_TRANSACTION")
     * 后startService方法将转为oneway
     *
     * @param service 需要被处理的IService，必须是Proxy对象
     * @param serviceName IService所在class的全路径，内部类需要用$
     * @param codeFieldName transaction code 对应的静态字段名
     * @return 成功返回true，失败false
     */
    public static boolean toOneway(IInterface service, String serviceName, String codeFieldName) {
        // The runtime class of the service is taken as the class that declares mRemote, so the
        // field is looked up on the proxy's own class.
        return toOneway(service, service.getClass(), serviceName, codeFieldName);
    }


    /**
     * 将IService里面的某个方法转为oneway方法，避免其被阻塞。
     * 例如android.app.IActivityManager.Stub.Proxy的startService方法：
     * <p>
     * public ComponentName startService(IApplicationThread aThread, Intent service, String resolvedType, int userId)
     * throws RemoteException {
     * Parcel data = Parcel.obtain();
     * Parcel reply = Parcel.obtain();
     * data.writeInterfaceToken(DESCRIPTOR);
     * ...
     * try{
     * mRemote.transact(START_SERVICE_TRANSACTION, data, reply, 0);
     * }...
     * }
     * 可以调用Hipc.toOneway(startServiceProxy, startServiceProxy.getClass(), "android.app.IActivityManager", "START_SERVICE_TRANSACTION")
     * 后该code对应的transact调用都会转为oneway
     * <p>
     *
     * @param service      需要被处理的IService，必须是Proxy对象
     * @param iServiceClazz 声明mRemote字段的class
     * @param serviceName  IService所在class的全路径，内部类需要用$
     * @param codeFieldName transaction code 对应的静态字段名
     * @return 成功返回true，失败false
     */
    public static boolean toOneway(IInterface service, Class<? extends IInterface> iServiceClazz, String serviceName, String codeFieldName) {
        // Every call goes to one shared instance, so repeated calls for the same service reuse the
        // wrapper installed by the first call.
        return HipcImpl.getInstance().toOneway(service, iServiceClazz, serviceName, codeFieldName);
    }
}
