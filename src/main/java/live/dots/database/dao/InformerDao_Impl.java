/*
 * Gives the database an InformerDao instance without compiling any statement, and
 * getRequiredConverters returns an empty list because no type converter is used.
 */
package live.dots.database.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * InformerDao declares no query, so the generated class only keeps the database.
 */
@SuppressWarnings("unchecked")
public final class InformerDao_Impl implements InformerDao {
  private final RoomDatabase __db;

  public InformerDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
