package cn.dordara.catering.presenter.model;

/**
 * Holds only the singleton accessor. It sends no requests.
 */
public class UpdateOrderInfoModel {

    private static UpdateOrderInfoModel mInstance;

    public static UpdateOrderInfoModel getInstance() {
        if (mInstance == null) {
            mInstance = new UpdateOrderInfoModel();
        }
        return mInstance;
    }

}
