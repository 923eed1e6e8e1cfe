/*
 * Realm migration that, when the stored schema is at version 3 or lower, creates the
 * VisitedLocations, VisitedServiceCenter and Nationality classes, then links UserInfo to
 * Nationality through a new country field. Each step runs in its own try block, so an exception in
 * one, such as a class that already exists, does not stop the later steps. The link step must stay
 * last because it looks up the Nationality schema created just before it.
 */
package com.evvaza.android.manager;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class SchemaMigration implements RealmMigration {

  @Override
  public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

      String oldV = "old:" + oldVersion + ",";

      String newV = "New:" + newVersion;

      // Only oldVersion decides what runs: a file at version 2 runs every step and one at version
      // 4 runs none, whatever newVersion is.
      if (oldVersion <= 3) {
          try {
              RealmObjectSchema visitedLocation = realm.getSchema().create("VisitedLocations");
              visitedLocation .addField("lat", double.class)
                              .addField("lon", double.class)
                              .addField("date",long.class);

          } catch (Exception e) {
          }

          try {
              RealmObjectSchema visitedData = realm.getSchema().create("VisitedServiceCenter");
              visitedData .addField("serviceCenterId", int.class, FieldAttribute.PRIMARY_KEY)
                          .addField("date",long.class)
                          .addField("counter",int.class);

          } catch (Exception e) {
          }


          try {
              RealmObjectSchema visitedData = realm.getSchema().create("Nationality");
              visitedData .addField("id", Integer.class)
                      .addField("uuid",String.class)
                      .addField("status",String.class)
                      .addField("createdDate",String.class)
                      .addField("modifiedDate",String.class)
                      .addField("titleEnglish",String.class)
                      .addField("titleArabic",String.class)
                      .addField("countryCode",String.class)
              ;
          } catch (Exception e) {

          }

          try {
              RealmSchema schema = realm.getSchema();
              RealmObjectSchema userInfo = schema.get("UserInfo");
              RealmObjectSchema countryRelation = schema.get("Nationality");

              userInfo.addRealmObjectField("country", countryRelation);


          } catch (Exception e) {
          }
      }
  }
}
