package a;

import android.content.Context;

import androidx.annotation.Keep;

import com.therouter.flow.Digraph;
import com.therouter.inject.Interceptor;

import account.AccountLoginStateProvider;
import app.auth.LoginStateProvider;

/**
 * TheRouter's service index of this app: hands out the classes marked with {@code @ServiceProvider},
 * by the interface they provide. The build runs no TheRouter processor or plugin, so this index is kept
 * in the sources and router.TheRouterEngine adds it when the router starts.
 */
@Keep
public class ServiceProvider__TheRouter__app implements Interceptor {

  @Override
  @SuppressWarnings("unchecked")
  public <T> T interception(Class<T> clazz, Object... params) {
    if (LoginStateProvider.class.equals(clazz) && params.length == 0) {
      return (T) new AccountLoginStateProvider();
    }
    return null;
  }

  @Override
  public void initFlowTask(Context context, Digraph digraph) {
  }
}
