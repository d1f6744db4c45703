package nickname

import com.live.honey.bean.NameStyleData
import dc.a_2

/**
 * Carries the List<NameStyleData> type used to parse the persisted style JSON.
 */
class NicknameStyleListType : a_2<List<NameStyleData>>()
