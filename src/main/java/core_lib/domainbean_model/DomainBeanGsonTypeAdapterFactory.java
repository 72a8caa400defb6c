/*
 * Supplies Gson adapters that write each listed enum as the value of its code getter and read it
 * back with nextInt and the matching static lookup. create compares the requested raw type against
 * a fixed list of enums, most from GlobalConstant and three from the nimlib team constants, and
 * returns an anonymous adapter for a match. For any other type it returns null, and Gson moves on
 * to its other factories. Every read first calls skipNull, so JSON null becomes a Java null, and
 * every write emits JSON null for a null value. The factory has no effect until it is registered
 * with a GsonBuilder.
 */
package core_lib.domainbean_model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.netease.nimlib.sdk.team.constant.TeamAllMuteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;

import core_lib.global_data_cache.GlobalConstant;

import java.io.IOException;

/**
 * Has no fields, so one instance can be registered with several Gson builders; each matching
 * create call builds a fresh adapter that captures nothing from the factory.
 */
public class DomainBeanGsonTypeAdapterFactory implements TypeAdapterFactory {

    /**
     * Each branch compares the raw class with ==, so only that exact class matches, not a
     * supertype or interface, and the token's generic arguments are ignored. Gson caches the
     * adapter it gets for a type, so for one Gson instance this chain of checks normally runs once
     * per type, not once per value.
     */
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (type.getRawType() == GlobalConstant.UserTypeEnum.class) {
            // The unchecked cast holds because this branch is reached only when T's raw type is
            // UserTypeEnum, so the adapter's element type and T agree.
            return (TypeAdapter<T>) new TypeAdapter<GlobalConstant.UserTypeEnum >() {
                @Override
                public void write(JsonWriter out, GlobalConstant.UserTypeEnum value) throws IOException {
                    // A null value is written as JSON null. Otherwise the result of getCode is
                    // written: if it is 3, the token 3 is written, and reading 3 passes 3 to
                    // valueOfCode. Writing and reading agree only while getCode and valueOfCode
                    // stay inverse to each other.
                    out.value(value == null ? null : value.getCode());
                }

                @Override
                public GlobalConstant.UserTypeEnum read(JsonReader in) throws IOException {
                    // JSON null reads back as null. Otherwise nextInt also accepts a quoted number
                    // such as "2" and throws on a non-numeric string. What an unknown code maps to
                    // is left to valueOfCode.
                    return skipNull(in) ? null : GlobalConstant.UserTypeEnum.valueOfCode(in.nextInt());
                }
            };
        }

        if (type.getRawType() == GlobalConstant.GenderEnum.class) {
            return (TypeAdapter<T>) new TypeAdapter<GlobalConstant.GenderEnum >() {
                @Override
                public void write(JsonWriter out, GlobalConstant.GenderEnum value) throws IOException {
                    out.value(value == null ? null : value.getCode());
                }

                @Override
                public GlobalConstant.GenderEnum read(JsonReader in) throws IOException {
                    // nextInt throws NumberFormatException for a fractional number such as 1.5 or
                    // for a value outside int range, and IllegalStateException for a boolean,
                    // object or array token. Neither is caught here, so the exception leaves this
                    // read and parsing of the enclosing document fails.
                    return skipNull(in) ? null : GlobalConstant.GenderEnum.valueOfCode(in.nextInt());
                }
            };
        }

        // A new GlobalConstant enum can be added by copying any of these branches, provided the
        // enum has getCode and a static valueOfCode that takes an int.
        if (type.getRawType() == GlobalConstant.ActivityLevelEnum.class) {
            return (TypeAdapter<T>) new TypeAdapter<GlobalConstant.ActivityLevelEnum >() {
                @Override
                public void write(JsonWriter out, GlobalConstant.ActivityLevelEnum value) throws IOException {
                    out.value(value == null ? null : value.getCode());
                }

                @Override
                public GlobalConstant.ActivityLevelEnum read(JsonReader in) throws IOException {
                    return skipNull(in) ? null : GlobalConstant.ActivityLevelEnum.valueOfCode(in.nextInt());
                }
            };
        }

        if (type.getRawType() == GlobalConstant.TribeUserTypeEnum.class) {
            return (TypeAdapter<T>) new TypeAdapter<GlobalConstant.TribeUserTypeEnum >() {
                @Override
                public void write(JsonWriter out, GlobalConstant.TribeUserTypeEnum value) throws IOException {
                    // For a null field, out.value(null) writes JSON null. With Gson's default of
                    // not serializing nulls, the writer then drops that field's name from the
                    // enclosing object as well.
                    out.value(value == null ? null : value.getCode());
                }

                @Override
                public GlobalConstant.TribeUserTypeEnum read(JsonReader in) throws IOException {
                    return skipNull(in) ? null : GlobalConstant.TribeUserTypeEnum.valueOfCode(in.nextInt());
                }
            };
        }

        if (type.getRawType() == GlobalConstant.PKTopicAssentTypeEnum.class) {
            return (TypeAdapter<T>) new TypeAdapter<GlobalConstant.PKTopicAssentTypeEnum >() {
                @Override
                public void write(JsonWriter out, GlobalConstant.PKTopicAssentTypeEnum value) throws IOException {
                    out.value(value == null ? null : value.getCode());
                }

                @Override
                public GlobalConstant.PKTopicAssentTypeEnum read(JsonReader in) throws IOException {
                    return skipNull(in) ? null : GlobalConstant.PKTopicAssentTypeEnum.valueOfCode(in.nextInt());
                }
            };
        }

        // The three nimlib team enums expose getValue and typeOfValue instead of getCode and
        // valueOfCode, so their branches call that pair. How typeOfValue handles an unknown number
        // is up to that library.
        if (type.getRawType() == TeamMessageNotifyTypeEnum.class) {
            return (TypeAdapter<T>) new TypeAdapter<TeamMessageNotifyTypeEnum >() {
                @Override
                public void write(JsonWriter out, TeamMessageNotifyTypeEnum value) throws IOException {
                    // The read uses nextInt, so a write-then-read round trip works only while
                    // getValue produces something nextInt accepts.
                    out.value(value == null ? null : value.getValue());
                }

                @Override
                public TeamMessageNotifyTypeEnum read(JsonReader in) throws IOException {
                    // Like the other branches, this read returns null for JSON null instead of
                    // calling nextInt on it.
                    return skipNull(in) ? null : TeamMessageNotifyTypeEnum.typeOfValue(in.nextInt());
                }
            };
        }

        if (type.getRawType() == VerifyTypeEnum.class) {
            return (TypeAdapter<T>) new TypeAdapter<VerifyTypeEnum >() {
                @Override
                public void write(JsonWriter out, VerifyTypeEnum value) throws IOException {
                    out.value(value == null ? null : value.getValue());
                }

                @Override
                public VerifyTypeEnum read(JsonReader in) throws IOException {
                    return skipNull(in) ? null : VerifyTypeEnum.typeOfValue(in.nextInt());
                }
            };
        }

        if (type.getRawType() == TeamAllMuteModeEnum.class) {
            return (TypeAdapter<T>) new TypeAdapter<TeamAllMuteModeEnum >() {
                @Override
                public void write(JsonWriter out, TeamAllMuteModeEnum value) throws IOException {
                    out.value(value == null ? null : value.getValue());
                }

                @Override
                public TeamAllMuteModeEnum read(JsonReader in) throws IOException {
                    return skipNull(in) ? null : TeamAllMuteModeEnum.typeOfValue(in.nextInt());
                }
            };
        }


        // The GlobalConstant branches resume here. The order of branches has no effect, because
        // each raw class can match only one of them.
        if (type.getRawType() == GlobalConstant.TribeVerifyTypeEnum.class) {
            return (TypeAdapter<T>) new TypeAdapter<GlobalConstant.TribeVerifyTypeEnum >() {
                @Override
                public void write(JsonWriter out, GlobalConstant.TribeVerifyTypeEnum value) throws IOException {
                    out.value(value == null ? null : value.getCode());
                }

                @Override
                public GlobalConstant.TribeVerifyTypeEnum read(JsonReader in) throws IOException {
                    return skipNull(in) ? null : GlobalConstant.TribeVerifyTypeEnum.valueOfCode(in.nextInt());
                }
            };
        }

        if (type.getRawType() == GlobalConstant.BroadcastTypeEnum.class) {
            return (TypeAdapter<T>) new TypeAdapter<GlobalConstant.BroadcastTypeEnum >() {
                @Override
                public void write(JsonWriter out, GlobalConstant.BroadcastTypeEnum value) throws IOException {
                    out.value(value == null ? null : value.getCode());
                }

                @Override
                public GlobalConstant.BroadcastTypeEnum read(JsonReader in) throws IOException {
                    // Lists and arrays of these enums are covered as well, since Gson's collection
                    // and array adapters ask the factories for the element type.
                    return skipNull(in) ? null : GlobalConstant.BroadcastTypeEnum.valueOfCode(in.nextInt());
                }
            };
        }

        if (type.getRawType() == GlobalConstant.TopBroadcastTypeEnum.class) {
            return (TypeAdapter<T>) new TypeAdapter<GlobalConstant.TopBroadcastTypeEnum >() {
                @Override
                public void write(JsonWriter out, GlobalConstant.TopBroadcastTypeEnum value) throws IOException {
                    out.value(value == null ? null : value.getCode());
                }

                @Override
                public GlobalConstant.TopBroadcastTypeEnum read(JsonReader in) throws IOException {
                    return skipNull(in) ? null : GlobalConstant.TopBroadcastTypeEnum.valueOfCode(in.nextInt());
                }
            };
        }

        if (type.getRawType() == GlobalConstant.JoinTypeEnum.class) {
            return (TypeAdapter<T>) new TypeAdapter<GlobalConstant.JoinTypeEnum >() {
                @Override
                public void write(JsonWriter out, GlobalConstant.JoinTypeEnum value) throws IOException {
                    out.value(value == null ? null : value.getCode());
                }

                @Override
                public GlobalConstant.JoinTypeEnum read(JsonReader in) throws IOException {
                    return skipNull(in) ? null : GlobalConstant.JoinTypeEnum.valueOfCode(in.nextInt());
                }
            };
        }

        if (type.getRawType() == GlobalConstant.SubmitBroadcastTimingTypeEnum.class) {
            return (TypeAdapter<T>) new TypeAdapter<GlobalConstant.SubmitBroadcastTimingTypeEnum >() {
                @Override
                public void write(JsonWriter out, GlobalConstant.SubmitBroadcastTimingTypeEnum value) throws IOException {
                    out.value(value == null ? null : value.getCode());
                }

                @Override
                public GlobalConstant.SubmitBroadcastTimingTypeEnum read(JsonReader in) throws IOException {
                    return skipNull(in) ? null : GlobalConstant.SubmitBroadcastTimingTypeEnum.valueOfCode(in.nextInt());
                }
            };
        }

        if (type.getRawType() == GlobalConstant.BroadcastReceiverTypeEnum.class) {
            return (TypeAdapter<T>) new TypeAdapter<GlobalConstant.BroadcastReceiverTypeEnum >() {
                @Override
                public void write(JsonWriter out, GlobalConstant.BroadcastReceiverTypeEnum value) throws IOException {
                    out.value(value == null ? null : value.getCode());
                }

                @Override
                public GlobalConstant.BroadcastReceiverTypeEnum read(JsonReader in) throws IOException {
                    return skipNull(in) ? null : GlobalConstant.BroadcastReceiverTypeEnum.valueOfCode(in.nextInt());
                }
            };
        }

        // This branch compiles only while PushType keeps getCode and a static valueOfCode that
        // accepts an int.
        if (type.getRawType() == GlobalConstant.PushType.class) {
            return (TypeAdapter<T>) new TypeAdapter<GlobalConstant.PushType >() {
                @Override
                public void write(JsonWriter out, GlobalConstant.PushType value) throws IOException {
                    out.value(value == null ? null : value.getCode());
                }

                @Override
                public GlobalConstant.PushType read(JsonReader in) throws IOException {
                    return skipNull(in) ? null : GlobalConstant.PushType.valueOfCode(in.nextInt());
                }
            };
        }

        if (type.getRawType() == GlobalConstant.LoginTypeEnum.class) {
            return (TypeAdapter<T>) new TypeAdapter<GlobalConstant.LoginTypeEnum >() {
                @Override
                public void write(JsonWriter out, GlobalConstant.LoginTypeEnum value) throws IOException {
                    out.value(value == null ? null : value.getCode());
                }

                @Override
                public GlobalConstant.LoginTypeEnum read(JsonReader in) throws IOException {
                    return skipNull(in) ? null : GlobalConstant.LoginTypeEnum.valueOfCode(in.nextInt());
                }
            };
        }

        if (type.getRawType() == GlobalConstant.comeFromEnumTypeEnum.class) {
            return (TypeAdapter<T>) new TypeAdapter<GlobalConstant.comeFromEnumTypeEnum >() {
                @Override
                public void write(JsonWriter out, GlobalConstant.comeFromEnumTypeEnum value) throws IOException {
                    out.value(value == null ? null : value.getCode());
                }

                @Override
                public GlobalConstant.comeFromEnumTypeEnum read(JsonReader in) throws IOException {
                    return skipNull(in) ? null : GlobalConstant.comeFromEnumTypeEnum.valueOfCode(in.nextInt());
                }
            };
        }

        if (type.getRawType() == GlobalConstant.PostsQueryTypeEnum.class) {
            return (TypeAdapter<T>) new TypeAdapter<GlobalConstant.PostsQueryTypeEnum >() {
                @Override
                public void write(JsonWriter out, GlobalConstant.PostsQueryTypeEnum value) throws IOException {
                    out.value(value == null ? null : value.getCode());
                }

                @Override
                public GlobalConstant.PostsQueryTypeEnum read(JsonReader in) throws IOException {
                    return skipNull(in) ? null : GlobalConstant.PostsQueryTypeEnum.valueOfCode(in.nextInt());
                }
            };
        }

        if (type.getRawType() == GlobalConstant.GuardRankingTypeEnum.class) {
            return (TypeAdapter<T>) new TypeAdapter<GlobalConstant.GuardRankingTypeEnum >() {
                @Override
                public void write(JsonWriter out, GlobalConstant.GuardRankingTypeEnum value) throws IOException {
                    out.value(value == null ? null : value.getCode());
                }

                @Override
                public GlobalConstant.GuardRankingTypeEnum read(JsonReader in) throws IOException {
                    // Like every read here, it consumes exactly one token, the field's value,
                    // where Gson leaves the reader positioned before calling the adapter.
                    return skipNull(in) ? null : GlobalConstant.GuardRankingTypeEnum.valueOfCode(in.nextInt());
                }
            };
        }

        if (type.getRawType() == GlobalConstant.GiveGuardNumberTypeEnum.class) {
            return (TypeAdapter<T>) new TypeAdapter<GlobalConstant.GiveGuardNumberTypeEnum >() {
                @Override
                public void write(JsonWriter out, GlobalConstant.GiveGuardNumberTypeEnum value) throws IOException {
                    out.value(value == null ? null : value.getCode());
                }

                @Override
                public GlobalConstant.GiveGuardNumberTypeEnum read(JsonReader in) throws IOException {
                    return skipNull(in) ? null : GlobalConstant.GiveGuardNumberTypeEnum.valueOfCode(in.nextInt());
                }
            };
        }

        // Returning null tells Gson this factory does not handle the type, so Gson asks the next
        // factory and finally uses its built-in adapters. For an enum not listed above, the
        // built-in adapter writes constant names rather than codes.
        return null;
    }

    /**
     * Consumes a JSON null token if one is next and reports whether it did.
     */
    private static boolean skipNull(JsonReader in) throws IOException {
        // peek only inspects the next token without consuming it, so when that token is not null
        // the reader stays in place for the caller's nextInt.
        if (in.peek() == JsonToken.NULL) {
            // The null token has to be consumed here. Left in place, it would make the next read
            // throw IllegalStateException and would put the reader out of step with the rest of
            // the document.
            in.nextNull();
            return true;
        }
        return false;
    }
}
