/*
 * Gives Gson the full List<NameStyleData> type for parsing stored JSON.
 */
package nickname

import com.live.honey.bean.NameStyleData
import com.google.gson.reflect.TypeToken

class NicknameStyleListType : TypeToken<List<NameStyleData>>()
