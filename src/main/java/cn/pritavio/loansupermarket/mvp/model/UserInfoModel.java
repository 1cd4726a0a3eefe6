/*
 * Model that uploads a new head image as a multipart form, then returns the server's response with
 * a String payload.
 */
package cn.pritavio.loansupermarket.mvp.model;

import cn.pritavio.loansupermarket.app.api.AppCommonService;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.UserInfoContract;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import javax.inject.Inject;

@ActivityScope
public class UserInfoModel extends BaseModel implements UserInfoContract.Model {
    @Inject
    public UserInfoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * 以 multipart 上传头像文件，表单字段名 file
     * @param filePath 本地图片路径
     */
    @Override
    public Observable<BaseResponse<String>> changeHead(String filePath) {
        // The file is read only when the request body is written, so it must still exist when the
        // Observable is subscribed.
        File file = new File(filePath);
        // MIME type follows the extension, and the check is case-sensitive: "a.png" sends
        // image/png, while "a.PNG" or "a.webp" sends image/jpeg.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(filePath.endsWith(".png") ? "image/png" : "image/jpeg"), file))
                .build();
        return mRepositoryManager.obtainRetrofitService(AppCommonService.class)
                .changeHead(body);
    }
}
