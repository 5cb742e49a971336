package live.dots.ui.models.company

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

import live.dots.model.general.NoticeMessage

/**
 * A city or company notice row; callers add it only when the message is not empty.
 */
class NoticeModel(val noticeMessage: NoticeMessage) : ViewModel
