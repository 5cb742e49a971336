package live.dots.database.dao

import androidx.room.Dao

/**
 * Handed out by AppDatabase and DaoModule, but nothing reads or writes informers through it:
 * category informers are stored inside CompanyItemsEntity. It therefore declares no query.
 */
@Dao
interface InformerDao
