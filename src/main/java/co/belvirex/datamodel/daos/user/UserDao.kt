package co.belvirex.datamodel.daos.user

import androidx.room.Dao

/**
 * Access to the user's rows; no user table is stored yet.
 */
@Dao
interface UserDao
