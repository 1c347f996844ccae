// Stand-in for the mixi SDK's listener of an authorization or an API call.
package jp.mixi.android.sdk;

import android.os.Bundle;

public interface CallbackListener {
	void onComplete(Bundle values);

	void onError(ErrorInfo error);

	void onCancel();

	void onFatal(ErrorInfo error);
}
