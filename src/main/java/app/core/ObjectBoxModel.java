/*
 * Describes a fixed persistence schema for a local ObjectBox store and hands back a store builder
 * set up with it. The private define methods each add one entity to a shared ModelBuilder. For
 * each entity they give an (id, uid) pair, the id of its last property, and then every property
 * with its type code, optional flags and its own (id, uid) pair. buildModelBytes sets the
 * model-wide last-entity, last-index and last-relation markers, runs every define method and
 * serializes the result. createBoxStore feeds those bytes to a BoxStoreBuilder and registers a
 * matching generated entity-info object for each of the 21 defined entities.
 */
package app.core;

import com.ralrilor.game.pbn.db.KVBooleanDao_;
import com.ralrilor.game.pbn.db.KVFloatDao_;
import com.ralrilor.game.pbn.db.KVIntDao_;
import com.ralrilor.game.pbn.db.KVLongDao_;
import com.ralrilor.game.pbn.db.KVStringDao_;
import com.ralrilor.game.pbn.modules.achievement.db.AchieveOpenAppEntity_;
import com.ralrilor.game.pbn.modules.achievement.db.AchievementRecord_;
import com.ralrilor.game.pbn.modules.ads.dao.UnLockRecord_;
import com.ralrilor.game.pbn.modules.daily.db.ClockInRecord_;
import com.ralrilor.game.pbn.modules.daily.db.TodayRecommendEntity_;
import com.ralrilor.game.pbn.modules.discovery.db.SubscribeRecord_;
import com.ralrilor.game.pbn.modules.events.db.EventDrawingRecord_;
import com.ralrilor.game.pbn.modules.events.db.EventRecord_;
import com.ralrilor.game.pbn.modules.gem.db.GemEntity_;
import com.ralrilor.game.pbn.modules.home.dao.ColorRecord_;
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity_;
import com.ralrilor.game.pbn.modules.home.dao.LabelTranslate_;
import com.ralrilor.game.pbn.modules.setting.entity.NotifySettingEntity_;
import com.ralrilor.game.pbn.modules.user.LoginDialogEntity_;
import com.ralrilor.game.pbn.modules.user.PropsEntity_;
import com.ralrilor.game.pbn.modules.user.UserInfo_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Describes the ObjectBox model of all persisted entities and registers their entity infos.
 */
public class ObjectBoxModel {
  /**
   * Every define method follows the same sequence: open the entity with builder.entity, set its
   * (id, uid) and last property id, add properties, then close it with entityDone; the builder
   * keeps one open entity at a time, so this order must hold.
   */
  private static void defineAchieveOpenAppEntity(ModelBuilder builder) {
    ModelBuilder.EntityBuilder entity = builder.entity("AchieveOpenAppEntity");
    // The last property id carries both the number and the uid of the highest-numbered property,
    // here lastOpenAppTime (3, 5345493905563679662L); the two must agree whenever a property is
    // added.
    entity.id(14, 1956457987773468969L).lastPropertyId(3, 5345493905563679662L);
    entity.flags(1);
    ModelBuilder.PropertyBuilder property = entity.property("id", 6);
    // Each entity's "id" property gets type code 6 with flags(1), and it is always declared first
    // with property id 1.
    property.id(1, 4654150716872256332L).flags(1);
    property = entity.property("userId", 9);
    property.id(2, 8217245175497833048L);
    property = entity.property("lastOpenAppTime", 6);
    property.id(3, 5345493905563679662L);
    // Closing the entity here is required before the next define method opens another on the same
    // builder.
    entity.entityDone();
  }

  /**
   * Property ids run 1 through 10 in declaration order, so the last property id of 10 equals both
   * the count and isSync's id.
   */
  private static void defineAchievementRecord(ModelBuilder builder) {
    ModelBuilder.EntityBuilder entity = builder.entity("AchievementRecord");
    entity.id(15, 5814475094141451004L).lastPropertyId(10, 6330139875064120750L);
    entity.flags(1);
    ModelBuilder.PropertyBuilder property = entity.property("id", 6);
    property.id(1, 7016664752231412398L).flags(1);
    property = entity.property("userId", 9);
    property.id(2, 3436373013256190485L);
    property = entity.property("receiveTime", 6);
    property.id(3, 3837860720447335615L);
    property = entity.property("achieveTargetTime", 6);
    property.id(4, 202096426154585208L);
    property = entity.property("completeCount", 5);
    property.id(5, 754092959819576693L);
    property = entity.property("targetCount", 5);
    property.id(6, 7479545928943665166L);
    property = entity.property("code", 9);
    property.id(7, 7531003650313006177L);
    property = entity.property("level", 5);
    property.id(8, 6244231095493042085L);
    property = entity.property("syncTime", 6);
    property.id(9, 8206668603489925545L);
    property = entity.property("isSync", 1);
    property.id(10, 6330139875064120750L);
    entity.entityDone();
  }

  /**
   * Same layout as the achievement record, with eight properties numbered 1 through 8 in order and
   * isSync last.
   */
  private static void defineClockInRecord(ModelBuilder builder) {
    ModelBuilder.EntityBuilder entity = builder.entity("ClockInRecord");
    entity.id(16, 14553630383420960L).lastPropertyId(8, 2617678304460069098L);
    entity.flags(1);
    ModelBuilder.PropertyBuilder property = entity.property("id", 6);
    property.id(1, 4200687744084373106L).flags(1);
    property = entity.property("dataId", 9);
    property.id(2, 8397987011063504754L);
    property = entity.property("userId", 9);
    property.id(3, 1613403019403673584L);
    property = entity.property("clockInTimezone", 9);
    property.id(4, 3434545732155264429L);
    property = entity.property("clockInTimestamp", 6);
    property.id(5, 4885756442681545402L);
    property = entity.property("daysClockIn", 5);
    property.id(6, 3035894352564230803L);
    property = entity.property("syncTimestamp", 6);
    property.id(7, 2250561443719846534L);
    property = entity.property("isSync", 1);
    property.id(8, 2617678304460069098L);
    entity.entityDone();
  }

  /**
   * Property ids here are neither contiguous nor in declaration order: 13 properties use ids 1-10,
   * 13, 15 and 16. The last property id is therefore 16 (useMagicTimes), the highest id and not
   * the count.
   */
  private static void defineColorRecord(ModelBuilder builder) {
    ModelBuilder.EntityBuilder entity = builder.entity("ColorRecord");
    entity.id(1, 3488112939810802372L).lastPropertyId(16, 4127960617471490023L);
    entity.flags(1);
    ModelBuilder.PropertyBuilder property = entity.property("id", 6);
    property.id(1, 8773538232774020188L).flags(1);
    property = entity.property("userId", 9);
    property.id(2, 2890668062270412671L);
    property = entity.property("coloringId", 9);
    property.id(3, 7107134744783509240L);
    property = entity.property("areaCount", 5);
    property.id(4, 2181029883076796788L);
    property = entity.property("usePropTimes", 5);
    // usePropTimes and useMagicTimes carry ids 15 and 16 even though they are declared fourth and
    // fifth; the id, not the position in this method, identifies a property.
    property.id(15, 8010488105225524555L);
    property = entity.property("useMagicTimes", 5);
    property.id(16, 4127960617471490023L);
    property = entity.property("recordList", 9);
    // recordList is the only property of this entity with flags(2); in ColoringEntity the same
    // flag appears on labelMap, width, height and eventInfo.
    property.id(5, 8685161651983807670L).flags(2);
    property = entity.property("updateTime", 6);
    property.id(6, 1718682557591473362L);
    property = entity.property("createTime", 6);
    property.id(7, 5432761171459982254L);
    property = entity.property("fillingTime", 6);
    property.id(13, 6879645297054798440L);
    property = entity.property("isSync", 1);
    property.id(8, 6960786627734313376L);
    property = entity.property("syncTimestamp", 6);
    property.id(9, 5036992671764729761L);
    property = entity.property("isDelete", 1);
    property.id(10, 6218401680272771665L);
    entity.entityDone();
  }

  /**
   * Apart from id 1, properties use ids 23 through 41 with 40 absent, giving 19 properties; the
   * last property id 41 points at finishedVideoUrl, declared last.
   */
  private static void defineColoringEntity(ModelBuilder builder) {
    ModelBuilder.EntityBuilder entity = builder.entity("ColoringEntity");
    entity.id(2, 5280514230418151266L).lastPropertyId(41, 3328184296995605680L);
    entity.flags(1);
    ModelBuilder.PropertyBuilder property = entity.property("id", 6);
    property.id(1, 727065343039907897L).flags(1);
    property = entity.property("difficulty", 5);
    property.id(23, 7472408705269530525L);
    property = entity.property("drawingPriceUnit", 9);
    property.id(24, 3392730921456247707L);
    property = entity.property("labelMap", 9);
    property.id(25, 8587163507101422523L).flags(2);
    property = entity.property("name", 9);
    property.id(26, 4647744911931950141L);
    property = entity.property("price", 5);
    property.id(27, 4932660461419836939L);
    property = entity.property("resType", 9);
    property.id(28, 7875000396275611037L);
    property = entity.property("thumbnailFile", 9);
    property.id(29, 8092877608181397160L);
    property = entity.property("finishFile", 9);
    property.id(34, 2920893639303406041L);
    property = entity.property("gifFile", 9);
    property.id(36, 3660629838535184753L);
    property = entity.property("coloringId", 9);
    property.id(30, 5827870890411735700L);
    // unlockModeList is the only property in the whole model declared with type code 30.
    property = entity.property("unlockModeList", 30);
    property.id(31, 6619977065520980135L);
    property = entity.property("zipFile", 9);
    property.id(32, 1137473069274420100L);
    property = entity.property("zipEncrypt", 1);
    property.id(33, 3304798665657498145L);
    property = entity.property("author", 9);
    property.id(35, 786007960503049360L);
    property = entity.property("width", 5);
    // width and height use type code 5 like price and difficulty but, unlike those two, are marked
    // with flags(2).
    property.id(38, 133450469771696865L).flags(2);
    property = entity.property("height", 5);
    property.id(39, 6967356961672303461L).flags(2);
    // eventInfo has id 37 but is declared after width (38) and height (39), again showing that
    // declaration order does not follow ids.
    property = entity.property("eventInfo", 9);
    property.id(37, 2554683578856711408L).flags(2);
    property = entity.property("finishedVideoUrl", 9);
    property.id(41, 3328184296995605680L);
    entity.entityDone();
  }

  /**
   * Nine properties with ids 1 through 9 in order; isSync holds the last property id.
   */
  private static void defineEventDrawingRecord(ModelBuilder builder) {
    ModelBuilder.EntityBuilder entity = builder.entity("EventDrawingRecord");
    entity.id(19, 8023609894967512714L).lastPropertyId(9, 2868259379118712833L);
    entity.flags(1);
    ModelBuilder.PropertyBuilder property = entity.property("id", 6);
    property.id(1, 8426381505671831557L).flags(1);
    property = entity.property("dataId", 9);
    property.id(2, 5558199971778130900L);
    property = entity.property("userId", 9);
    property.id(3, 8060742273914464480L);
    property = entity.property("eventId", 9);
    property.id(4, 5543051280772007287L);
    property = entity.property("drawingUid", 9);
    property.id(5, 7446618439890558755L);
    property = entity.property("drawingTimestamp", 6);
    property.id(6, 5053979039782439271L);
    property = entity.property("eventReceiveTime", 6);
    property.id(7, 2753497648192522760L);
    property = entity.property("syncTimestamp", 6);
    property.id(8, 7875454372291588636L);
    property = entity.property("isSync", 1);
    property.id(9, 2868259379118712833L);
    entity.entityDone();
  }

  /**
   * Property id 9 is not used here, so cornerUrl (id 10) sets the last property id while nine
   * properties are declared.
   */
  private static void defineEventRecord(ModelBuilder builder) {
    ModelBuilder.EntityBuilder entity = builder.entity("EventRecord");
    entity.id(20, 7212157122454065218L).lastPropertyId(10, 9184321510653502716L);
    entity.flags(1);
    ModelBuilder.PropertyBuilder property = entity.property("id", 6);
    property.id(1, 3776390423289557891L).flags(1);
    property = entity.property("userId", 9);
    property.id(2, 6645470981547509739L);
    property = entity.property("eventId", 9);
    property.id(3, 5192523648536068969L);
    property = entity.property("name", 9);
    property.id(4, 5933370268174020663L);
    property = entity.property("stampUrl", 9);
    property.id(5, 8573904738231784554L);
    property = entity.property("drawingNum", 5);
    property.id(6, 9085255305851823549L);
    property = entity.property("price", 5);
    property.id(7, 5666934261850664006L);
    property = entity.property("eventRecordTimestamp", 6);
    property.id(8, 3725592590870330182L);
    property = entity.property("cornerUrl", 9);
    property.id(10, 9184321510653502716L);
    entity.entityDone();
  }

  /**
   * Declaration order mixes ids (10 and 12 come before 8, 9 and 11); the last property id is 12
   * because actionUid has the highest id, not because it is declared last.
   */
  private static void defineGemEntity(ModelBuilder builder) {
    ModelBuilder.EntityBuilder entity = builder.entity("GemEntity");
    entity.id(17, 1729238390801463990L).lastPropertyId(12, 5954403150660783937L);
    entity.flags(1);
    ModelBuilder.PropertyBuilder property = entity.property("id", 6);
    property.id(1, 3149773827441007430L).flags(1);
    property = entity.property("dataId", 9);
    property.id(2, 2330910434671858605L);
    property = entity.property("userId", 9);
    property.id(3, 4434949788869539292L);
    property = entity.property("actionCode", 9);
    property.id(4, 2562217227609674874L);
    property = entity.property("stoneAdd", 5);
    property.id(5, 2433593030545860246L);
    property = entity.property("drawingUid", 9);
    property.id(6, 7955485069346601038L);
    property = entity.property("albumUid", 9);
    property.id(7, 1354519705698643460L);
    property = entity.property("stampUid", 9);
    property.id(10, 4309880823135593249L);
    property = entity.property("actionUid", 9);
    property.id(12, 5954403150660783937L);
    property = entity.property("receiveTimestamp", 6);
    property.id(8, 6581692076000809518L);
    property = entity.property("syncTimestamp", 6);
    property.id(9, 4453795119183230106L);
    property = entity.property("isSync", 1);
    property.id(11, 2291193242332531598L);
    entity.entityDone();
  }

  /**
   * The five key-value entities share one shape: id, key (type 9), value and userID, with property
   * ids 1-4 and entity ids 3 through 7. Unlike the other entities in this model, none of them
   * calls entity.flags.
   */
  private static void defineKVBooleanDao(ModelBuilder builder) {
    ModelBuilder.EntityBuilder entity = builder.entity("KVBooleanDao");
    entity.id(3, 2905841550396305273L).lastPropertyId(4, 6827418548324883387L);
    ModelBuilder.PropertyBuilder property = entity.property("id", 6);
    property.id(1, 600243075685330398L).flags(1);
    property = entity.property("key", 9);
    property.id(2, 1636902600246310863L);
    // The value's type code is the only difference between the five key-value entities: 1 here,
    // then 7, 5, 6 and 9 in the float, int, long and string variants.
    property = entity.property("value", 1);
    property.id(3, 4451658751436930357L);
    property = entity.property("userID", 9);
    property.id(4, 6827418548324883387L);
    entity.entityDone();
  }

  private static void defineKVFloatDao(ModelBuilder builder) {
    ModelBuilder.EntityBuilder entity = builder.entity("KVFloatDao");
    entity.id(4, 4638683264860179147L).lastPropertyId(4, 3046114621898044224L);
    ModelBuilder.PropertyBuilder property = entity.property("id", 6);
    property.id(1, 4860007715753550885L).flags(1);
    property = entity.property("key", 9);
    property.id(2, 4958707858886556760L);
    // Type code 7 occurs only on this value property in the whole model.
    property = entity.property("value", 7);
    property.id(3, 1612544943504064748L);
    property = entity.property("userID", 9);
    property.id(4, 3046114621898044224L);
    entity.entityDone();
  }

  private static void defineKVIntDao(ModelBuilder builder) {
    ModelBuilder.EntityBuilder entity = builder.entity("KVIntDao");
    entity.id(5, 2377739266820031412L).lastPropertyId(4, 7431577591033963777L);
    ModelBuilder.PropertyBuilder property = entity.property("id", 6);
    property.id(1, 7270095076997611539L).flags(1);
    property = entity.property("key", 9);
    property.id(2, 1524150861604286280L);
    // Same layout as the boolean and float variants, with type code 5 for the value.
    property = entity.property("value", 5);
    property.id(3, 7498959569895951559L);
    property = entity.property("userID", 9);
    property.id(4, 7431577591033963777L);
    entity.entityDone();
  }

  private static void defineKVLongDao(ModelBuilder builder) {
    ModelBuilder.EntityBuilder entity = builder.entity("KVLongDao");
    entity.id(6, 589204249101946910L).lastPropertyId(4, 6374137683249205345L);
    ModelBuilder.PropertyBuilder property = entity.property("id", 6);
    property.id(1, 8761490450041780305L).flags(1);
    property = entity.property("key", 9);
    property.id(2, 335739981648671463L);
    // Type code 6 for the value, the same code every entity uses for its "id" and timestamp
    // properties.
    property = entity.property("value", 6);
    property.id(3, 5029551747914717344L);
    property = entity.property("userID", 9);
    property.id(4, 6374137683249205345L);
    entity.entityDone();
  }

  private static void defineKVStringDao(ModelBuilder builder) {
    ModelBuilder.EntityBuilder entity = builder.entity("KVStringDao");
    entity.id(7, 4467834868428238427L).lastPropertyId(4, 4753805362622190533L);
    ModelBuilder.PropertyBuilder property = entity.property("id", 6);
    property.id(1, 2703187337339724456L).flags(1);
    property = entity.property("key", 9);
    property.id(2, 8349237378209152252L);
    // With type code 9, key and value here share a type code.
    property = entity.property("value", 9);
    property.id(3, 8710046959162347726L);
    property = entity.property("userID", 9);
    property.id(4, 4753805362622190533L);
    entity.entityDone();
  }

  /**
   * Four properties with ids 1-4; the last property id 4 is labelValue.
   */
  private static void defineLabelTranslate(ModelBuilder builder) {
    ModelBuilder.EntityBuilder entity = builder.entity("LabelTranslate");
    entity.id(10, 3986828321811285527L).lastPropertyId(4, 1685454868923728302L);
    entity.flags(1);
    ModelBuilder.PropertyBuilder property = entity.property("id", 6);
    property.id(1, 5528279642712762586L).flags(1);
    property = entity.property("lan", 9);
    property.id(2, 3268160133744839106L);
    property = entity.property("labelCode", 9);
    property.id(3, 8228842128996128205L);
    property = entity.property("labelValue", 9);
    property.id(4, 1685454868923728302L);
    entity.entityDone();
  }

  /**
   * Three properties with ids 1-3, the last being showTime.
   */
  private static void defineLoginDialogEntity(ModelBuilder builder) {
    ModelBuilder.EntityBuilder entity = builder.entity("LoginDialogEntity");
    entity.id(22, 6696613090588669633L).lastPropertyId(3, 1757272133844536120L);
    entity.flags(1);
    ModelBuilder.PropertyBuilder property = entity.property("id", 6);
    property.id(1, 8559561215332360109L).flags(1);
    property = entity.property("code", 9);
    property.id(2, 3435658326689780230L);
    property = entity.property("showTime", 6);
    property.id(3, 1757272133844536120L);
    entity.entityDone();
  }

  /**
   * Entity id 26 with three properties; isOpen holds the last property id 3.
   */
  private static void defineNotifySettingEntity(ModelBuilder builder) {
    ModelBuilder.EntityBuilder entity = builder.entity("NotifySettingEntity");
    entity.id(26, 4360119258937362916L).lastPropertyId(3, 6609061631961363089L);
    entity.flags(1);
    ModelBuilder.PropertyBuilder property = entity.property("id", 6);
    property.id(1, 3343202045265263825L).flags(1);
    property = entity.property("notifyType", 9);
    property.id(2, 5980405325657554166L);
    property = entity.property("isOpen", 1);
    property.id(3, 6609061631961363089L);
    entity.entityDone();
  }

  /**
   * syncTimestamp (id 9) is declared after receiveTime (id 10), and isSync with id 11 closes the
   * list and sets the last property id.
   */
  private static void definePropsEntity(ModelBuilder builder) {
    ModelBuilder.EntityBuilder entity = builder.entity("PropsEntity");
    entity.id(13, 2271131230012686482L).lastPropertyId(11, 1606938618006604754L);
    entity.flags(1);
    ModelBuilder.PropertyBuilder property = entity.property("id", 6);
    property.id(1, 3757329436295697316L).flags(1);
    property = entity.property("dataId", 9);
    property.id(2, 2394617816787876120L);
    property = entity.property("userId", 9);
    property.id(3, 6252842464499468815L);
    property = entity.property("actionCode", 9);
    property.id(4, 1090980579971908972L);
    property = entity.property("drawingUid", 9);
    property.id(5, 4055961466646378587L);
    property = entity.property("bulbProp", 5);
    property.id(6, 3283822007709613772L);
    property = entity.property("magicProp", 5);
    property.id(7, 4583951383230853373L);
    property = entity.property("stone", 5);
    property.id(8, 6947034286346127016L);
    property = entity.property("receiveTime", 6);
    property.id(10, 2943265810341322664L);
    property = entity.property("syncTimestamp", 6);
    property.id(9, 5285520994780701112L);
    property = entity.property("isSync", 1);
    property.id(11, 1606938618006604754L);
    entity.entityDone();
  }

  /**
   * Entity id 31 is the highest entity id defined in this model, one below the model's last entity
   * id of 32.
   */
  private static void defineSubscribeRecord(ModelBuilder builder) {
    ModelBuilder.EntityBuilder entity = builder.entity("SubscribeRecord");
    entity.id(31, 4067555102636181592L).lastPropertyId(7, 6482017200845513274L);
    entity.flags(1);
    ModelBuilder.PropertyBuilder property = entity.property("id", 6);
    property.id(1, 5708246042153472264L).flags(1);
    property = entity.property("userId", 9);
    property.id(2, 229261402470437840L);
    property = entity.property("drawingGroupId", 9);
    property.id(3, 8334206578190326333L);
    property = entity.property("subscribeTime", 6);
    property.id(4, 3027704808537493262L);
    property = entity.property("syncTimestamp", 6);
    property.id(5, 7712952059842658638L);
    // isSubscribe uses type code 5 while the flag-like isSync beside it uses type code 1.
    property = entity.property("isSubscribe", 5);
    property.id(6, 7535290022941607256L);
    property = entity.property("isSync", 1);
    property.id(7, 6482017200845513274L);
    entity.entityDone();
  }

  /**
   * Property ids 2 and 3 are absent; showedDialog (id 6) is declared first yet holds the last
   * property id.
   */
  private static void defineTodayRecommendEntity(ModelBuilder builder) {
    ModelBuilder.EntityBuilder entity = builder.entity("TodayRecommendEntity");
    entity.id(12, 8528477139358000309L).lastPropertyId(6, 5313044878912081530L);
    entity.flags(1);
    ModelBuilder.PropertyBuilder property = entity.property("id", 6);
    property.id(1, 3214210429237162069L).flags(1);
    property = entity.property("showedDialog", 1);
    property.id(6, 5313044878912081530L);
    property = entity.property("date", 6);
    property.id(4, 5853842269498017786L);
    // to-one relation to ColoringEntity, backed by an indexed id property
    property = entity.property("drawingVoId", "ColoringEntity", "drawingVo", 11);
    // indexId(1, 6939153392155697526L) is the only index in the model, and buildModelBytes repeats
    // this exact pair in lastIndexId; changing one without the other breaks that agreement.
    property.id(5, 6252683134079394884L).flags(1544).indexId(1, 6939153392155697526L);
    entity.entityDone();
  }

  /**
   * Ids are reassigned out of order: coloringId is 2, userId 5 and dataId 6, while isSync with id
   * 8 closes the list and sets the last property id.
   */
  private static void defineUnLockRecord(ModelBuilder builder) {
    ModelBuilder.EntityBuilder entity = builder.entity("UnLockRecord");
    entity.id(11, 3800865501543030076L).lastPropertyId(8, 3327570211165602043L);
    entity.flags(1);
    ModelBuilder.PropertyBuilder property = entity.property("id", 6);
    property.id(1, 2042161432773837270L).flags(1);
    property = entity.property("dataId", 9);
    property.id(6, 8095076540742962069L);
    property = entity.property("userId", 9);
    property.id(5, 7338606247018749401L);
    property = entity.property("coloringId", 9);
    property.id(2, 3321884397435166678L);
    property = entity.property("unlockTime", 6);
    property.id(3, 4938018474984531439L);
    property = entity.property("unlockType", 5);
    property.id(4, 5283279437178164704L);
    property = entity.property("syncTimestamp", 6);
    property.id(7, 3918004587720041027L);
    property = entity.property("isSync", 1);
    property.id(8, 3327570211165602043L);
    entity.entityDone();
  }

  /**
   * Fifteen properties use ids 1-5, 8-14 and 21-23; the last property id 23 belongs to createTime.
   */
  private static void defineUserInfo(ModelBuilder builder) {
    ModelBuilder.EntityBuilder entity = builder.entity("UserInfo");
    entity.id(9, 2713945280408268558L).lastPropertyId(23, 5059989923885248467L);
    entity.flags(1);
    ModelBuilder.PropertyBuilder property = entity.property("id", 6);
    property.id(1, 86230282011290931L).flags(1);
    property = entity.property("userId", 9);
    property.id(2, 3079940646534585719L);
    property = entity.property("coin", 5);
    property.id(3, 8588786631377276176L);
    property = entity.property("point", 5);
    property.id(4, 5722574321732962662L);
    property = entity.property("magic", 5);
    property.id(13, 5832989549417351623L);
    property = entity.property("avatar", 9);
    property.id(5, 8510991864775123092L);
    property = entity.property("nickName", 9);
    property.id(11, 7206290027899846012L);
    property = entity.property("isBindGuest", 1);
    property.id(12, 1737301233399087137L);
    property = entity.property("accessToken", 9);
    property.id(8, 1447634592713013722L);
    property = entity.property("openID", 9);
    property.id(9, 3256355530230278043L);
    property = entity.property("lastSyncTime", 6);
    property.id(10, 6103270916106385480L);
    property = entity.property("lastCountTime", 6);
    property.id(14, 4121658019960353758L);
    property = entity.property("changeTime", 6);
    property.id(21, 6706105450147142364L);
    property = entity.property("uploadTime", 6);
    property.id(22, 4517452953040456521L);
    property = entity.property("createTime", 6);
    property.id(23, 5059989923885248467L);
    entity.entityDone();
  }

  /**
   * Builds the serialized model first and then registers each entity's generated info object, so
   * the builder knows both the schema and how to map each Java class.
   */
  public static BoxStoreBuilder createBoxStore() {
    // The model bytes come from buildModelBytes, which must define every entity registered below
    // under the same name.
    BoxStoreBuilder __store = new BoxStoreBuilder(buildModelBytes());
    // Registrations follow the same alphabetical order as the define calls, one info object per
    // defined entity, 21 in all.
    __store.entity(AchieveOpenAppEntity_.INSTANCE);
    __store.entity(AchievementRecord_.INSTANCE);
    __store.entity(ClockInRecord_.INSTANCE);
    __store.entity(ColorRecord_.__INSTANCE);
    __store.entity(ColoringEntity_.__INSTANCE);
    __store.entity(EventDrawingRecord_.__INSTANCE);
    __store.entity(EventRecord_.__INSTANCE);
    __store.entity(GemEntity_.__INSTANCE);
    __store.entity(KVBooleanDao_.__INSTANCE);
    __store.entity(KVFloatDao_.__INSTANCE);
    __store.entity(KVIntDao_.__INSTANCE);
    __store.entity(KVLongDao_.__INSTANCE);
    __store.entity(KVStringDao_.__INSTANCE);
    __store.entity(LabelTranslate_.__INSTANCE);
    __store.entity(LoginDialogEntity_.__INSTANCE);
    __store.entity(NotifySettingEntity_.__INSTANCE);
    __store.entity(PropsEntity_.__INSTANCE);
    __store.entity(SubscribeRecord_.__INSTANCE);
    __store.entity(TodayRecommendEntity_.INSTANCE);
    __store.entity(UnLockRecord_.INSTANCE);
    __store.entity(UserInfo_.__INSTANCE);
    // The builder is returned without calling build(), so opening the store is left to the caller.
    return __store;
  }

  /**
   * Assembles the whole schema on one ModelBuilder and serializes it into the byte array that
   * BoxStoreBuilder consumes.
   */
  private static byte[] buildModelBytes() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // Entity ids in this model top out at 31, so this last entity id of 32 sits above every
    // defined entity.
    modelBuilder.lastEntityId(32, 7684895683759081534L);
    // Matches the single index declared on TodayRecommendEntity's drawingVoId property, id 1 with
    // the same uid.
    modelBuilder.lastIndexId(1, 6939153392155697526L);
    // No define method declares a standalone relation; the only link is the to-one property in
    // TodayRecommendEntity, so the relation marker stays at 0.
    modelBuilder.lastRelationId(0, 0L);
    // Each define call must finish its entity with entityDone before the next one runs, because
    // all of them share this builder.
    defineAchieveOpenAppEntity(modelBuilder);
    defineAchievementRecord(modelBuilder);
    defineClockInRecord(modelBuilder);
    defineColorRecord(modelBuilder);
    defineColoringEntity(modelBuilder);
    defineEventDrawingRecord(modelBuilder);
    defineEventRecord(modelBuilder);
    defineGemEntity(modelBuilder);
    defineKVBooleanDao(modelBuilder);
    defineKVFloatDao(modelBuilder);
    defineKVIntDao(modelBuilder);
    defineKVLongDao(modelBuilder);
    defineKVStringDao(modelBuilder);
    defineLabelTranslate(modelBuilder);
    defineLoginDialogEntity(modelBuilder);
    defineNotifySettingEntity(modelBuilder);
    definePropsEntity(modelBuilder);
    defineSubscribeRecord(modelBuilder);
    defineTodayRecommendEntity(modelBuilder);
    defineUnLockRecord(modelBuilder);
    defineUserInfo(modelBuilder);
    // Serializes everything defined above; nothing can be added to this builder's output after
    // this call.
    return modelBuilder.build();
  }
}
