/*
 * Defines the configuration payload as three nested protobuf message types, each with a read
 * interface, an immutable message class and a mutable Builder: EdcConfiguration holds an optional
 * timestamp and a list of top-level EdcConfigurationNode entries; a node holds a required path, a
 * list of EdcConfigurationProperty entries and child nodes, so nodes form a tree; a property holds
 * a required name and ValueType plus value slots, default slots, flags and option strings.
 * Decoding runs from a static parseFrom through a fresh Builder's tag-reading mergeFrom into
 * buildParsed, which rejects any tree with a missing required field. Encoding runs through
 * getSerializedSize, whose result is cached, then writeTo. Every getDescriptor and
 * internalGetFieldAccessorTable method reads static fields that the static block at the end of the
 * outer class fills in. Builders share lists with the messages they build and copy them before
 * their next edit.
 */
package com.ralvarix.cloud.message.protobuf;

import com.google.protobuf.ExtensionRegistry;

import java.util.List;

/**
 * Non-instantiable holder for the three message types and their schema metadata. Its static
 * descriptor and accessor-table fields are written once by the static block at the bottom and are
 * read by every nested type's getDescriptor and internalGetFieldAccessorTable.
 */
public final class EdcConfigurationProto {
  private EdcConfigurationProto() {}
  /**
   * The body is empty, so a registry passed through here gains no entries; parsing with that
   * registry recognises exactly the same fields as parsing without one.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Read-only view that both the immutable EdcConfiguration and its Builder implement, so reading
   * code can accept either. On a Builder whose nodes are held by a field builder, the OrBuilder
   * accessors can hand back live nested builders rather than built messages.
   */
  public interface EdcConfigurationOrBuilder extends
      com.google.protobuf.GeneratedMessage.
          ExtendableMessageOrBuilder<EdcConfiguration> {
    
    // optional int64 timestamp = 1;
    boolean hasTimestamp();
    /**
     * Returns 0 when the field is absent, so only hasTimestamp can tell an explicit zero from a
     * missing timestamp.
     */
    long getTimestamp();
    
    // repeated .edcdatatypes.EdcConfiguration.EdcConfigurationNode configurationNode = 5000;
    List<EdcConfiguration.EdcConfigurationNode> 
        getConfigurationNodeList();
    /**
     * The index must lie in 0..getConfigurationNodeCount()-1; any other index throws from the
     * underlying List rather than returning null.
     */
    EdcConfiguration.EdcConfigurationNode getConfigurationNode(int index);
    int getConfigurationNodeCount();
    List<? extends EdcConfiguration.EdcConfigurationNodeOrBuilder> 
        getConfigurationNodeOrBuilderList();
    EdcConfiguration.EdcConfigurationNodeOrBuilder getConfigurationNodeOrBuilder(
        int index);
  }
  /**
   * Immutable root message: an optional timestamp and an ordered list of top-level nodes, with
   * room for extensions. It has no required fields of its own, so whether it counts as initialized
   * depends only on its nodes, checked recursively, and on its extensions.
   */
  public static final class EdcConfiguration extends
      com.google.protobuf.GeneratedMessage.ExtendableMessage<
        EdcConfiguration> implements EdcConfigurationOrBuilder {
    // Use EdcConfiguration.newBuilder() to construct.
    private EdcConfiguration(Builder builder) {
      super(builder);
    }
    /**
     * Used only to create the static default instance; the flag is never read, and initFields then
     * sets that instance's fields.
     */
    private EdcConfiguration(boolean noInit) {}
    
    /**
     * One shared empty instance per class. Builder.mergeFrom compares an incoming message against
     * it by identity and returns at once, because merging it cannot change anything.
     */
    private static final EdcConfiguration defaultInstance;
    public static EdcConfiguration getDefaultInstance() {
      return defaultInstance;
    }
    
    public EdcConfiguration getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Returns the message descriptor that the outer class's static initializer assigned.
     * Reflective access, text printing and the field accessor table all depend on this value being
     * the descriptor at position 0 of the file.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return EdcConfigurationProto.internal_static_edcdatatypes_EdcConfiguration_descriptor;
    }
    
    /**
     * Hands the runtime's reflective accessors the table built in the static block, which binds
     * the names Timestamp and ConfigurationNode to this class's methods and to its Builder's
     * methods.
     */
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return EdcConfigurationProto.internal_static_edcdatatypes_EdcConfiguration_fieldAccessorTable;
    }
    
    /**
     * Read view of one property. The interface lists two fields that isInitialized requires (name
     * and type), typed value and default slots that each have their own presence check, two flags
     * and a repeated list of option strings.
     */
    public interface EdcConfigurationPropertyOrBuilder extends
        com.google.protobuf.GeneratedMessage.
            ExtendableMessageOrBuilder<EdcConfigurationProperty> {
      
      // required string name = 1;
      boolean hasName();
      String getName();
      
      // required .edcdatatypes.EdcConfiguration.EdcConfigurationProperty.ValueType type = 2;
      boolean hasType();
      /**
       * Returns STRING when no type was ever set, the same constant a caller could set on purpose,
       * so hasType is the only way to tell the two apart.
       */
      EdcConfiguration.EdcConfigurationProperty.ValueType getType();
      
      // optional double double_value = 3;
      boolean hasDoubleValue();
      double getDoubleValue();
      
      // optional int64 long_value = 4;
      boolean hasLongValue();
      long getLongValue();
      
      // optional int32 int_value = 5;
      boolean hasIntValue();
      int getIntValue();
      
      // optional bool bool_value = 6;
      boolean hasBoolValue();
      boolean getBoolValue();
      
      // optional string string_value = 7;
      boolean hasStringValue();
      String getStringValue();
      
      // optional double default_double_value = 8;
      boolean hasDefaultDoubleValue();
      double getDefaultDoubleValue();
      
      // optional int64 default_long_value = 9;
      boolean hasDefaultLongValue();
      long getDefaultLongValue();
      
      // optional int32 default_int_value = 10;
      boolean hasDefaultIntValue();
      int getDefaultIntValue();
      
      // optional bool default_bool_value = 11;
      boolean hasDefaultBoolValue();
      boolean getDefaultBoolValue();
      
      // optional string default_string_value = 12;
      boolean hasDefaultStringValue();
      String getDefaultStringValue();
      
      // optional bool is_required = 13;
      boolean hasIsRequired();
      /**
       * The value of this flag plays no part in isInitialized; only the presence of name and type
       * decides whether a property can be built.
       */
      boolean getIsRequired();
      
      // optional bool read_only = 14;
      boolean hasReadOnly();
      boolean getReadOnly();
      
      // repeated string option_string = 5000;
      List<String> getOptionStringList();
      int getOptionStringCount();
      String getOptionString(int index);
    }
    /**
     * Immutable property message. Presence of each of the fourteen singular fields is tracked by
     * one bit of bitField0_, in field-number order from 0x1 for name up to 0x2000 for read_only.
     * The repeated option strings have no presence bit: an empty list means none.
     */
    public static final class EdcConfigurationProperty extends
        com.google.protobuf.GeneratedMessage.ExtendableMessage<
          EdcConfigurationProperty> implements EdcConfigurationPropertyOrBuilder {
      // Use EdcConfigurationProperty.newBuilder() to construct.
      private EdcConfigurationProperty(Builder builder) {
        super(builder);
      }
      private EdcConfigurationProperty(boolean noInit) {}
      
      /**
       * Shared empty property whose fields come from initFields in the static block at the end of
       * this class.
       */
      private static final EdcConfigurationProperty defaultInstance;
      public static EdcConfigurationProperty getDefaultInstance() {
        return defaultInstance;
      }
      
      public EdcConfigurationProperty getDefaultInstanceForType() {
        return defaultInstance;
      }
      
      /**
       * Returns the nested descriptor that the outer static block takes from position 0 of the
       * root message's nested types.
       */
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return EdcConfigurationProto.internal_static_edcdatatypes_EdcConfiguration_EdcConfigurationProperty_descriptor;
      }
      
      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return EdcConfigurationProto.internal_static_edcdatatypes_EdcConfiguration_EdcConfigurationProperty_fieldAccessorTable;
      }
      
      /**
       * Enum of six constants, each carrying its declaration index and its wire number. The two
       * are equal here (STRING is 0 and 0, CHECKBOX is 5 and 5), but getValueDescriptor reads
       * index while getNumber, and therefore serialization, reads value.
       */
      public enum ValueType
          implements com.google.protobuf.ProtocolMessageEnum {
        STRING(0, 0),
        INT64(1, 1),
        INT32(2, 2),
        DOUBLE(3, 3),
        RADIO(4, 4),
        CHECKBOX(5, 5),
        ;
        
        /**
         * Wire numbers as compile-time int constants; unlike getNumber they can be used as case
         * labels in a switch over raw numbers.
         */
        public static final int STRING_VALUE = 0;
        public static final int INT64_VALUE = 1;
        public static final int INT32_VALUE = 2;
        public static final int DOUBLE_VALUE = 3;
        public static final int RADIO_VALUE = 4;
        public static final int CHECKBOX_VALUE = 5;
        
        
        /**
         * This number is what writeEnum puts on the wire and what computeEnumSize measures; for
         * example DOUBLE is written as varint 3.
         */
        public final int getNumber() { return value; }
        
        /**
         * Maps a wire number back to its constant and returns null for any number outside 0..5,
         * for example 7 or -1. The parser relies on that null to keep an unrecognised number as an
         * unknown field instead of failing.
         */
        public static ValueType valueOf(int value) {
          switch (value) {
            case 0: return STRING;
            case 1: return INT64;
            case 2: return INT32;
            case 3: return DOUBLE;
            case 4: return RADIO;
            case 5: return CHECKBOX;
            default: return null;
          }
        }
        
        /**
         * Lookup object the protobuf runtime uses to turn numbers into constants; it forwards to
         * valueOf(int), so it returns null for unknown numbers in the same way.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<ValueType>
            internalGetValueMap() {
          return internalValueMap;
        }
        private static com.google.protobuf.Internal.EnumLiteMap<ValueType>
            internalValueMap =
              new com.google.protobuf.Internal.EnumLiteMap<ValueType>() {
                public ValueType findValueByNumber(int number) {
                  return ValueType.valueOf(number);
                }
              };
        
        /**
         * Picks the descriptor entry by declaration index, not wire number, so the order of the
         * constants must match the order of values in the enum descriptor.
         */
        public final com.google.protobuf.Descriptors.EnumValueDescriptor
            getValueDescriptor() {
          return getDescriptor().getValues().get(index);
        }
        public final com.google.protobuf.Descriptors.EnumDescriptor
            getDescriptorForType() {
          return getDescriptor();
        }
        /**
         * Takes the first enum type nested in the property's descriptor; this relies on ValueType
         * being the first, and here the only, enum declared inside that message.
         */
        public static final com.google.protobuf.Descriptors.EnumDescriptor
            getDescriptor() {
          return EdcConfigurationProperty.getDescriptor().getEnumTypes().get(0);
        }
        
        /**
         * Constants in declaration order, so element i corresponds to the enum value descriptor
         * whose getIndex is i.
         */
        private static final ValueType[] VALUES = {
          STRING, INT64, INT32, DOUBLE, RADIO, CHECKBOX, 
        };
        /**
         * Checks that the descriptor belongs to this enum before indexing VALUES, because an index
         * taken from another enum could pick the wrong constant or fall outside the array; a
         * foreign descriptor gets an IllegalArgumentException.
         */
        public static ValueType valueOf(
            com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
          if (desc.getType() != getDescriptor()) {
            throw new java.lang.IllegalArgumentException(
              "EnumValueDescriptor is not for this type.");
          }
          return VALUES[desc.getIndex()];
        }
        private final int index;
        private final int value;
        private ValueType(int index, int value) {
          this.index = index;
          this.value = value;
        }
        
        // @@protoc_insertion_point(enum_scope:edcdatatypes.EdcConfiguration.EdcConfigurationProperty.ValueType)
      }
      
      /**
       * Presence bits of the singular fields, written only by Builder.buildPartial and read by
       * every has method, by writeTo and by getSerializedSize; a field whose bit is clear is
       * neither written nor counted in the size.
       */
      private int bitField0_;
      // required string name = 1;
      public static final int NAME_FIELD_NUMBER = 1;
      /**
       * Holds either a String or a ByteString: parsing stores raw bytes, and getName or
       * getNameBytes swaps in the other form on first use and keeps it for later calls.
       */
      private java.lang.Object name_;
      public boolean hasName() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * On the first call after parsing, decodes the stored bytes and caches the String only when
       * the bytes are valid UTF-8. Invalid bytes stay stored as bytes, so writeTo re-emits them
       * unchanged and every later call decodes again, with malformed sequences replaced by the
       * decoder.
       */
      public String getName() {
        java.lang.Object ref = name_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          com.google.protobuf.ByteString bs = 
              (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          if (com.google.protobuf.Internal.isValidUtf8(bs)) {
            name_ = s;
          }
          return s;
        }
      }
      /**
       * Used only by writeTo and getSerializedSize. It replaces a stored String with its UTF-8
       * bytes so that the size pass and the write pass encode the name once; only the
       * representation changes, not the value callers see.
       */
      private com.google.protobuf.ByteString getNameBytes() {
        java.lang.Object ref = name_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          name_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      
      // required .edcdatatypes.EdcConfiguration.EdcConfigurationProperty.ValueType type = 2;
      public static final int TYPE_FIELD_NUMBER = 2;
      /**
       * Holds a valid constant at all times: initFields sets STRING and the builder never accepts
       * null, so writeTo can call getNumber whenever the has bit is set.
       */
      private EdcConfiguration.EdcConfigurationProperty.ValueType type_;
      public boolean hasType() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public EdcConfiguration.EdcConfigurationProperty.ValueType getType() {
        return type_;
      }
      
      // optional double double_value = 3;
      public static final int DOUBLE_VALUE_FIELD_NUMBER = 3;
      private double doubleValue_;
      public boolean hasDoubleValue() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public double getDoubleValue() {
        return doubleValue_;
      }
      
      // optional int64 long_value = 4;
      public static final int LONG_VALUE_FIELD_NUMBER = 4;
      private long longValue_;
      public boolean hasLongValue() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public long getLongValue() {
        return longValue_;
      }
      
      // optional int32 int_value = 5;
      public static final int INT_VALUE_FIELD_NUMBER = 5;
      private int intValue_;
      public boolean hasIntValue() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public int getIntValue() {
        return intValue_;
      }
      
      // optional bool bool_value = 6;
      public static final int BOOL_VALUE_FIELD_NUMBER = 6;
      private boolean boolValue_;
      public boolean hasBoolValue() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public boolean getBoolValue() {
        return boolValue_;
      }
      
      // optional string string_value = 7;
      public static final int STRING_VALUE_FIELD_NUMBER = 7;
      /**
       * Same String-or-ByteString storage as name_, with the same rule in getStringValue: decoded
       * text is cached only when the bytes are valid UTF-8.
       */
      private java.lang.Object stringValue_;
      public boolean hasStringValue() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public String getStringValue() {
        java.lang.Object ref = stringValue_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          com.google.protobuf.ByteString bs = 
              (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          if (com.google.protobuf.Internal.isValidUtf8(bs)) {
            stringValue_ = s;
          }
          return s;
        }
      }
      private com.google.protobuf.ByteString getStringValueBytes() {
        java.lang.Object ref = stringValue_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          stringValue_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      
      // optional double default_double_value = 8;
      public static final int DEFAULT_DOUBLE_VALUE_FIELD_NUMBER = 8;
      private double defaultDoubleValue_;
      public boolean hasDefaultDoubleValue() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      public double getDefaultDoubleValue() {
        return defaultDoubleValue_;
      }
      
      // optional int64 default_long_value = 9;
      public static final int DEFAULT_LONG_VALUE_FIELD_NUMBER = 9;
      private long defaultLongValue_;
      public boolean hasDefaultLongValue() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      public long getDefaultLongValue() {
        return defaultLongValue_;
      }
      
      // optional int32 default_int_value = 10;
      public static final int DEFAULT_INT_VALUE_FIELD_NUMBER = 10;
      private int defaultIntValue_;
      public boolean hasDefaultIntValue() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      public int getDefaultIntValue() {
        return defaultIntValue_;
      }
      
      // optional bool default_bool_value = 11;
      public static final int DEFAULT_BOOL_VALUE_FIELD_NUMBER = 11;
      private boolean defaultBoolValue_;
      public boolean hasDefaultBoolValue() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      public boolean getDefaultBoolValue() {
        return defaultBoolValue_;
      }
      
      // optional string default_string_value = 12;
      public static final int DEFAULT_STRING_VALUE_FIELD_NUMBER = 12;
      /**
       * Same String-or-ByteString storage as name_, with the same UTF-8 caching rule applied in
       * getDefaultStringValue.
       */
      private java.lang.Object defaultStringValue_;
      public boolean hasDefaultStringValue() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
      }
      public String getDefaultStringValue() {
        java.lang.Object ref = defaultStringValue_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          com.google.protobuf.ByteString bs = 
              (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          if (com.google.protobuf.Internal.isValidUtf8(bs)) {
            defaultStringValue_ = s;
          }
          return s;
        }
      }
      private com.google.protobuf.ByteString getDefaultStringValueBytes() {
        java.lang.Object ref = defaultStringValue_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          defaultStringValue_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      
      // optional bool is_required = 13;
      public static final int IS_REQUIRED_FIELD_NUMBER = 13;
      private boolean isRequired_;
      public boolean hasIsRequired() {
        return ((bitField0_ & 0x00001000) == 0x00001000);
      }
      public boolean getIsRequired() {
        return isRequired_;
      }
      
      // optional bool read_only = 14;
      public static final int READ_ONLY_FIELD_NUMBER = 14;
      private boolean readOnly_;
      public boolean hasReadOnly() {
        return ((bitField0_ & 0x00002000) == 0x00002000);
      }
      public boolean getReadOnly() {
        return readOnly_;
      }
      
      // repeated string option_string = 5000;
      public static final int OPTION_STRING_FIELD_NUMBER = 5000;
      /**
       * A LazyStringList that can keep each element as bytes until it is read as a String. writeTo
       * reads elements with getByteString, so entries that were parsed but never read are written
       * back without being decoded.
       */
      private com.google.protobuf.LazyStringList optionString_;
      /**
       * Returns the stored list itself, without copying; a list that reached this message from
       * buildPartial is wrapped unmodifiable, so edits through the returned list throw.
       */
      public List<String>
          getOptionStringList() {
        return optionString_;
      }
      public int getOptionStringCount() {
        return optionString_.size();
      }
      public String getOptionString(int index) {
        return optionString_.get(index);
      }
      
      /**
       * Sets the values seen through the default instance: empty strings, zeros, false flags, the
       * STRING type and an empty option list. It runs only from the static block; messages made by
       * a builder get every field from buildPartial instead.
       */
      private void initFields() {
        name_ = "";
        type_ = EdcConfiguration.EdcConfigurationProperty.ValueType.STRING;
        doubleValue_ = 0D;
        longValue_ = 0L;
        intValue_ = 0;
        boolValue_ = false;
        stringValue_ = "";
        defaultDoubleValue_ = 0D;
        defaultLongValue_ = 0L;
        defaultIntValue_ = 0;
        defaultBoolValue_ = false;
        defaultStringValue_ = "";
        isRequired_ = false;
        readOnly_ = false;
        optionString_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      }
      /**
       * Cache for isInitialized: -1 means not computed yet, 0 false and 1 true. Caching is
       * possible because nothing can change a message once it is built.
       */
      private byte memoizedIsInitialized = -1;
      /**
       * Requires name and type to be present, judged by their has bits and not by their content,
       * so an empty name still passes; set extensions must be initialized as well. A property
       * parsed with a name but no type fails here, which makes buildParsed throw.
       */
      public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;
        
        if (!hasName()) {
          memoizedIsInitialized = 0;
          return false;
        }
        if (!hasType()) {
          memoizedIsInitialized = 0;
          return false;
        }
        if (!extensionsAreInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
        memoizedIsInitialized = 1;
        return true;
      }
      
      /**
       * Emits present fields in field-number order 1 to 14, then any extensions numbered below
       * 5000, then one record per option string under field 5000, and finally the unknown fields
       * kept from parsing.
       */
      public void writeTo(com.google.protobuf.CodedOutputStream output)
                          throws java.io.IOException {
        // Computes and caches the total size before any byte is written, so the size cache is
        // filled for code that prefixes this message with its length.
        getSerializedSize();
        com.google.protobuf.GeneratedMessage
          .ExtendableMessage<EdcConfigurationProperty>.ExtensionWriter
            extensionWriter = newExtensionWriter();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          // Writes raw UTF-8 bytes as field 1 with a length prefix; going through getNameBytes
          // means a String is encoded at most once, whether the size pass or this write reaches it
          // first.
          output.writeBytes(1, getNameBytes());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          // The enum's wire number is written, not its ordinal; DOUBLE, for example, goes out as
          // tag 16 followed by varint 3.
          output.writeEnum(2, type_.getNumber());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          output.writeDouble(3, doubleValue_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          output.writeInt64(4, longValue_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
          output.writeInt32(5, intValue_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
          output.writeBool(6, boolValue_);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
          output.writeBytes(7, getStringValueBytes());
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
          output.writeDouble(8, defaultDoubleValue_);
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
          output.writeInt64(9, defaultLongValue_);
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
          output.writeInt32(10, defaultIntValue_);
        }
        if (((bitField0_ & 0x00000400) == 0x00000400)) {
          output.writeBool(11, defaultBoolValue_);
        }
        if (((bitField0_ & 0x00000800) == 0x00000800)) {
          output.writeBytes(12, getDefaultStringValueBytes());
        }
        if (((bitField0_ & 0x00001000) == 0x00001000)) {
          output.writeBool(13, isRequired_);
        }
        if (((bitField0_ & 0x00002000) == 0x00002000)) {
          output.writeBool(14, readOnly_);
        }
        // Writes every set extension numbered below 5000 before the repeated field 5000, so the
        // output stays in ascending field-number order.
        extensionWriter.writeUntil(5000, output);
        // Each option string becomes its own field-5000 record made of tag, length and bytes; the
        // list is not written as one combined record.
        for (int i = 0; i < optionString_.size(); i++) {
          output.writeBytes(5000, optionString_.getByteString(i));
        }
        // Re-emits fields that were read but not recognised, including ValueType numbers outside
        // 0..5 that the parser kept aside, so a parse followed by a write loses none of them.
        getUnknownFields().writeTo(output);
      }
      
      /**
       * -1 means not computed; the first getSerializedSize stores the total here and later calls
       * return it straight away.
       */
      private int memoizedSerializedSize = -1;
      /**
       * Adds the encoded size (tag plus payload) of each present field, then the option strings,
       * extensions and unknown fields. For example, name "abc" alone costs 1 tag byte + 1 length
       * byte + 3 bytes = 5, and type DOUBLE adds computeEnumSize(2, 3) = 2, for 7 in total.
       */
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;
      
        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          size += com.google.protobuf.CodedOutputStream
            .computeBytesSize(1, getNameBytes());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          size += com.google.protobuf.CodedOutputStream
            .computeEnumSize(2, type_.getNumber());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          // A double is always 8 fixed bytes, so with its one-byte tag field 3 costs exactly 9
          // bytes whatever the value, NaN included.
          size += com.google.protobuf.CodedOutputStream
            .computeDoubleSize(3, doubleValue_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          // A negative int64 is a 10-byte varint, so long_value -1 costs 1 + 10 = 11 bytes, while
          // 5 costs only 2.
          size += com.google.protobuf.CodedOutputStream
            .computeInt64Size(4, longValue_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
          // int32 negatives are sign-extended to 64 bits on the wire, so int_value -1 also costs
          // 11 bytes, not 6.
          size += com.google.protobuf.CodedOutputStream
            .computeInt32Size(5, intValue_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
          size += com.google.protobuf.CodedOutputStream
            .computeBoolSize(6, boolValue_);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
          size += com.google.protobuf.CodedOutputStream
            .computeBytesSize(7, getStringValueBytes());
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
          size += com.google.protobuf.CodedOutputStream
            .computeDoubleSize(8, defaultDoubleValue_);
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
          size += com.google.protobuf.CodedOutputStream
            .computeInt64Size(9, defaultLongValue_);
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
          size += com.google.protobuf.CodedOutputStream
            .computeInt32Size(10, defaultIntValue_);
        }
        if (((bitField0_ & 0x00000400) == 0x00000400)) {
          size += com.google.protobuf.CodedOutputStream
            .computeBoolSize(11, defaultBoolValue_);
        }
        if (((bitField0_ & 0x00000800) == 0x00000800)) {
          size += com.google.protobuf.CodedOutputStream
            .computeBytesSize(12, getDefaultStringValueBytes());
        }
        if (((bitField0_ & 0x00001000) == 0x00001000)) {
          // Fields 1 to 15 fit their tag in one byte, so each boolean here always adds 2 bytes,
          // whether true or false.
          size += com.google.protobuf.CodedOutputStream
            .computeBoolSize(13, isRequired_);
        }
        if (((bitField0_ & 0x00002000) == 0x00002000)) {
          size += com.google.protobuf.CodedOutputStream
            .computeBoolSize(14, readOnly_);
        }
        {
          // Sums the payload sizes of the option strings, each a length varint plus its bytes,
          // without tags; the tags are added in one step below.
          int dataSize = 0;
          for (int i = 0; i < optionString_.size(); i++) {
            dataSize += com.google.protobuf.CodedOutputStream
              .computeBytesSizeNoTag(optionString_.getByteString(i));
          }
          size += dataSize;
          // The tag of field 5000 with wire type 2 is 5000<<3|2 = 40002, which needs 3 varint
          // bytes because it is at least 16384 and below 2097152. Two options "a" and "bc" thus
          // add (1+1) + (1+2) + 3*2 = 11 bytes.
          size += 3 * getOptionStringList().size();
        }
        size += extensionsSerializedSize();
        size += getUnknownFields().getSerializedSize();
        // The total is cached only after every part, unknown fields included, has been added; the
        // message cannot change afterwards, so the cached value stays correct.
        memoizedSerializedSize = size;
        return size;
      }
      
      /**
       * Java serialization of this object is handed to the superclass's replacement object rather
       * than written from these fields.
       */
      protected java.lang.Object writeReplace()
          throws java.io.ObjectStreamException {
        return super.writeReplace();
      }
      
      /**
       * Every parseFrom overload follows one path: a fresh Builder merges the input, then
       * buildParsed checks name and type and reports a missing required field as
       * InvalidProtocolBufferException. Malformed bytes fail inside mergeFrom with the same
       * exception type.
       */
      public static EdcConfiguration.EdcConfigurationProperty parseFrom(
          com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data).buildParsed();
      }
      /**
       * The registry lets the parser recognise extensions of this message; fields of extensions
       * not found in it are kept as unknown fields.
       */
      public static EdcConfiguration.EdcConfigurationProperty parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data, extensionRegistry)
                 .buildParsed();
      }
      public static EdcConfiguration.EdcConfigurationProperty parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data).buildParsed();
      }
      public static EdcConfiguration.EdcConfigurationProperty parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data, extensionRegistry)
                 .buildParsed();
      }
      /**
       * Consumes the stream to its end, so the message must be everything left in it; for several
       * messages in one stream use parseDelimitedFrom.
       */
      public static EdcConfiguration.EdcConfigurationProperty parseFrom(java.io.InputStream input)
          throws java.io.IOException {
        return newBuilder().mergeFrom(input).buildParsed();
      }
      public static EdcConfiguration.EdcConfigurationProperty parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return newBuilder().mergeFrom(input, extensionRegistry)
                 .buildParsed();
      }
      /**
       * Reads a varint length and then exactly that many bytes, so messages can be written back to
       * back in one stream. Returns null rather than throwing when the stream is already at its
       * end before the length.
       */
      public static EdcConfiguration.EdcConfigurationProperty parseDelimitedFrom(java.io.InputStream input)
          throws java.io.IOException {
        Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
          return builder.buildParsed();
        } else {
          return null;
        }
      }
      public static EdcConfiguration.EdcConfigurationProperty parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
          return builder.buildParsed();
        } else {
          return null;
        }
      }
      public static EdcConfiguration.EdcConfigurationProperty parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws java.io.IOException {
        // Reads from the caller's CodedInputStream directly, so the stream's position afterwards
        // reflects exactly what this message consumed.
        return newBuilder().mergeFrom(input).buildParsed();
      }
      public static EdcConfiguration.EdcConfigurationProperty parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return newBuilder().mergeFrom(input, extensionRegistry)
                 .buildParsed();
      }
      
      public static Builder newBuilder() { return Builder.create(); }
      public Builder newBuilderForType() { return newBuilder(); }
      /**
       * Starts a builder that holds a copy of the prototype's present fields, merged in, so has
       * bits in the builder match those of the prototype.
       */
      public static Builder newBuilder(EdcConfiguration.EdcConfigurationProperty prototype) {
        return newBuilder().mergeFrom(prototype);
      }
      public Builder toBuilder() { return newBuilder(this); }
      
      /**
       * Creates a builder attached to a parent builder; the runtime uses this when a property is
       * edited as a nested builder, so edits reach the parent through onChanged.
       */
      @java.lang.Override
      protected Builder newBuilderForType(
          com.google.protobuf.GeneratedMessage.BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
      }
      /**
       * Mutable counterpart of the property message. It keeps its own copy of every field and a
       * bitField0_ in which bits 0x1 to 0x2000 are presence bits, exactly as in the message, while
       * 0x4000 marks optionString_ as a private copy that may be edited in place.
       */
      public static final class Builder extends
          com.google.protobuf.GeneratedMessage.ExtendableBuilder<
            EdcConfiguration.EdcConfigurationProperty, Builder> implements EdcConfiguration.EdcConfigurationPropertyOrBuilder {
        public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
          return EdcConfigurationProto.internal_static_edcdatatypes_EdcConfiguration_EdcConfigurationProperty_descriptor;
        }
        
        protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
          return EdcConfigurationProto.internal_static_edcdatatypes_EdcConfiguration_EdcConfigurationProperty_fieldAccessorTable;
        }
        
        // Construct using com.ralvarix.cloud.message.protobuf.EdcConfigurationProto.EdcConfiguration.EdcConfigurationProperty.newBuilder()
        private Builder() {
          maybeForceBuilderInitialization();
        }
        
        /**
         * Used through newBuilderForType(parent); the superclass keeps the parent so changes can
         * be reported to it.
         */
        private Builder(BuilderParent parent) {
          super(parent);
          maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
          if (EdcConfiguration.EdcConfigurationProperty.alwaysUseFieldBuilders) {
          }
        }
        private static Builder create() {
          return new Builder();
        }
        
        /**
         * Resets every field to its default and clears every has bit. It also drops 0x4000, so
         * optionString_ points back at the empty default instead of being emptied in place, which
         * leaves any list already handed to a message untouched.
         */
        public Builder clear() {
          super.clear();
          name_ = "";
          bitField0_ = (bitField0_ & ~0x00000001);
          type_ = EdcConfiguration.EdcConfigurationProperty.ValueType.STRING;
          bitField0_ = (bitField0_ & ~0x00000002);
          doubleValue_ = 0D;
          bitField0_ = (bitField0_ & ~0x00000004);
          longValue_ = 0L;
          bitField0_ = (bitField0_ & ~0x00000008);
          intValue_ = 0;
          bitField0_ = (bitField0_ & ~0x00000010);
          boolValue_ = false;
          bitField0_ = (bitField0_ & ~0x00000020);
          stringValue_ = "";
          bitField0_ = (bitField0_ & ~0x00000040);
          defaultDoubleValue_ = 0D;
          bitField0_ = (bitField0_ & ~0x00000080);
          defaultLongValue_ = 0L;
          bitField0_ = (bitField0_ & ~0x00000100);
          defaultIntValue_ = 0;
          bitField0_ = (bitField0_ & ~0x00000200);
          defaultBoolValue_ = false;
          bitField0_ = (bitField0_ & ~0x00000400);
          defaultStringValue_ = "";
          bitField0_ = (bitField0_ & ~0x00000800);
          isRequired_ = false;
          bitField0_ = (bitField0_ & ~0x00001000);
          readOnly_ = false;
          bitField0_ = (bitField0_ & ~0x00002000);
          optionString_ = com.google.protobuf.LazyStringArrayList.EMPTY;
          bitField0_ = (bitField0_ & ~0x00004000);
          return this;
        }
        
        /**
         * Copies by building partially and merging the result into a new builder, so it works even
         * when name or type is missing. Because buildPartial gives up ownership of the option
         * list, both builders share it until either one edits it and copies it first.
         */
        public Builder clone() {
          return create().mergeFrom(buildPartial());
        }
        
        public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
          return EdcConfiguration.EdcConfigurationProperty.getDescriptor();
        }
        
        public EdcConfiguration.EdcConfigurationProperty getDefaultInstanceForType() {
          return EdcConfiguration.EdcConfigurationProperty.getDefaultInstance();
        }
        
        /**
         * Throws the unchecked UninitializedMessageException when name or type is missing;
         * buildPartial returns the same message without that check.
         */
        public EdcConfiguration.EdcConfigurationProperty build() {
          EdcConfiguration.EdcConfigurationProperty result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }
        
        /**
         * Same check as build, but the failure is turned into the checked
         * InvalidProtocolBufferException, which is what the parseFrom methods declare.
         */
        private EdcConfiguration.EdcConfigurationProperty buildParsed()
            throws com.google.protobuf.InvalidProtocolBufferException {
          EdcConfiguration.EdcConfigurationProperty result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(
              result).asInvalidProtocolBufferException();
          }
          return result;
        }
        
        /**
         * Copies each field into a new message and carries each presence bit over to the same
         * position. Values are copied even for absent fields, so the message still returns the
         * defaults. Required fields are not checked here.
         */
        public EdcConfiguration.EdcConfigurationProperty buildPartial() {
          EdcConfiguration.EdcConfigurationProperty result = new EdcConfiguration.EdcConfigurationProperty(this);
          int from_bitField0_ = bitField0_;
          int to_bitField0_ = 0;
          if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
            to_bitField0_ |= 0x00000001;
          }
          result.name_ = name_;
          if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
            to_bitField0_ |= 0x00000002;
          }
          result.type_ = type_;
          if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
            to_bitField0_ |= 0x00000004;
          }
          result.doubleValue_ = doubleValue_;
          if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
            to_bitField0_ |= 0x00000008;
          }
          result.longValue_ = longValue_;
          if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
            to_bitField0_ |= 0x00000010;
          }
          result.intValue_ = intValue_;
          if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
            to_bitField0_ |= 0x00000020;
          }
          result.boolValue_ = boolValue_;
          if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
            to_bitField0_ |= 0x00000040;
          }
          result.stringValue_ = stringValue_;
          if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
            to_bitField0_ |= 0x00000080;
          }
          result.defaultDoubleValue_ = defaultDoubleValue_;
          if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
            to_bitField0_ |= 0x00000100;
          }
          result.defaultLongValue_ = defaultLongValue_;
          if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
            to_bitField0_ |= 0x00000200;
          }
          result.defaultIntValue_ = defaultIntValue_;
          if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
            to_bitField0_ |= 0x00000400;
          }
          result.defaultBoolValue_ = defaultBoolValue_;
          if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
            to_bitField0_ |= 0x00000800;
          }
          result.defaultStringValue_ = defaultStringValue_;
          if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
            to_bitField0_ |= 0x00001000;
          }
          result.isRequired_ = isRequired_;
          if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
            to_bitField0_ |= 0x00002000;
          }
          result.readOnly_ = readOnly_;
          // Hands the option list to the message behind an unmodifiable wrapper and clears 0x4000,
          // so builder and message share one list; the builder's next edit copies it first instead
          // of changing the built message.
          if (((bitField0_ & 0x00004000) == 0x00004000)) {
            optionString_ = new com.google.protobuf.UnmodifiableLazyStringList(
                optionString_);
            bitField0_ = (bitField0_ & ~0x00004000);
          }
          result.optionString_ = optionString_;
          result.bitField0_ = to_bitField0_;
          onBuilt();
          return result;
        }
        
        /**
         * Uses the typed merge when other is an EdcConfigurationProperty; any other message type
         * goes to the superclass's reflective merge field by field.
         */
        public Builder mergeFrom(com.google.protobuf.Message other) {
          if (other instanceof EdcConfiguration.EdcConfigurationProperty) {
            return mergeFrom((EdcConfiguration.EdcConfigurationProperty)other);
          } else {
            super.mergeFrom(other);
            return this;
          }
        }
        
        /**
         * A singular field present in other overwrites this builder's value, and one absent there
         * leaves it unchanged; option strings are appended, so ["a"] merged with ["b","c"] gives
         * ["a","b","c"]. Extensions and unknown fields are merged as well.
         */
        public Builder mergeFrom(EdcConfiguration.EdcConfigurationProperty other) {
          if (other == EdcConfiguration.EdcConfigurationProperty.getDefaultInstance()) return this;
          if (other.hasName()) {
            // Passes through getName, so a name stored as bytes in other arrives here decoded as a
            // String.
            setName(other.getName());
          }
          if (other.hasType()) {
            setType(other.getType());
          }
          if (other.hasDoubleValue()) {
            setDoubleValue(other.getDoubleValue());
          }
          if (other.hasLongValue()) {
            setLongValue(other.getLongValue());
          }
          if (other.hasIntValue()) {
            setIntValue(other.getIntValue());
          }
          if (other.hasBoolValue()) {
            setBoolValue(other.getBoolValue());
          }
          if (other.hasStringValue()) {
            setStringValue(other.getStringValue());
          }
          if (other.hasDefaultDoubleValue()) {
            setDefaultDoubleValue(other.getDefaultDoubleValue());
          }
          if (other.hasDefaultLongValue()) {
            setDefaultLongValue(other.getDefaultLongValue());
          }
          if (other.hasDefaultIntValue()) {
            setDefaultIntValue(other.getDefaultIntValue());
          }
          if (other.hasDefaultBoolValue()) {
            setDefaultBoolValue(other.getDefaultBoolValue());
          }
          if (other.hasDefaultStringValue()) {
            setDefaultStringValue(other.getDefaultStringValue());
          }
          if (other.hasIsRequired()) {
            setIsRequired(other.getIsRequired());
          }
          if (other.hasReadOnly()) {
            setReadOnly(other.getReadOnly());
          }
          // When this builder has no options yet it adopts other's list without copying and clears
          // 0x4000 to mark it as shared; otherwise it takes a private copy and appends to it.
          if (!other.optionString_.isEmpty()) {
            if (optionString_.isEmpty()) {
              optionString_ = other.optionString_;
              bitField0_ = (bitField0_ & ~0x00004000);
            } else {
              ensureOptionStringIsMutable();
              optionString_.addAll(other.optionString_);
            }
            onChanged();
          }
          // Extensions and unknown fields are merged after the declared fields, so all of other's
          // content ends up in this builder.
          this.mergeExtensionFields(other);
          this.mergeUnknownFields(other.getUnknownFields());
          return this;
        }
        
        /**
         * Same rule as the message's isInitialized, but computed afresh on every call because a
         * builder can still change.
         */
        public final boolean isInitialized() {
          if (!hasName()) {
            
            return false;
          }
          if (!hasType()) {
            
            return false;
          }
          if (!extensionsAreInitialized()) {
            
            return false;
          }
          return true;
        }
        
        /**
         * Reads tags until the input ends. Each tag is the field number shifted left three bits
         * ORed with the wire type, so a case only matches the expected encoding; a known field
         * sent with another wire type, such as name sent as tag 8, falls to default and is kept as
         * unknown. A repeated singular field keeps its last value; option strings accumulate.
         */
        public Builder mergeFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
          // Starts from the unknown fields this builder already holds, so merging twice
          // accumulates them instead of replacing them.
          com.google.protobuf.UnknownFieldSet.Builder unknownFields =
            com.google.protobuf.UnknownFieldSet.newBuilder(
              this.getUnknownFields());
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              // readTag returns 0 at the end of the input; the collected unknown fields are stored
              // and parsing stops.
              case 0:
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              // parseUnknownField stores an unrecognised field, or an extension found in the
              // registry, and returns false on an end-group tag, which also ends this message.
              default: {
                if (!parseUnknownField(input, unknownFields,
                                       extensionRegistry, tag)) {
                  this.setUnknownFields(unknownFields.build());
                  onChanged();
                  return this;
                }
                break;
              }
              // Field 1 length-delimited, 1<<3|2 = 10. Raw bytes are stored and the has bit set;
              // decoding waits until getName is called.
              case 10: {
                bitField0_ |= 0x00000001;
                name_ = input.readBytes();
                break;
              }
              // Field 2 as a varint, 2<<3|0 = 16.
              case 16: {
                int rawValue = input.readEnum();
                EdcConfiguration.EdcConfigurationProperty.ValueType value = EdcConfiguration.EdcConfigurationProperty.ValueType.valueOf(rawValue);
                // An unrecognised number, say 9, is kept as an unknown varint field 2 and neither
                // type_ nor its has bit changes. If no valid type was read earlier, isInitialized
                // then fails and buildParsed throws, even though the number is still carried in
                // the unknown fields.
                if (value == null) {
                  unknownFields.mergeVarintField(2, rawValue);
                } else {
                  bitField0_ |= 0x00000002;
                  type_ = value;
                }
                break;
              }
              // Field 3 with wire type 1, 3<<3|1 = 25, the fixed 64-bit encoding a double uses.
              case 25: {
                bitField0_ |= 0x00000004;
                doubleValue_ = input.readDouble();
                break;
              }
              case 32: {
                bitField0_ |= 0x00000008;
                longValue_ = input.readInt64();
                break;
              }
              case 40: {
                bitField0_ |= 0x00000010;
                intValue_ = input.readInt32();
                break;
              }
              case 48: {
                bitField0_ |= 0x00000020;
                boolValue_ = input.readBool();
                break;
              }
              // Field 7 length-delimited, 7<<3|2 = 58; bytes are stored undecoded like name.
              case 58: {
                bitField0_ |= 0x00000040;
                stringValue_ = input.readBytes();
                break;
              }
              // Field 8 with the fixed 64-bit wire type, 8<<3|1 = 65.
              case 65: {
                bitField0_ |= 0x00000080;
                defaultDoubleValue_ = input.readDouble();
                break;
              }
              case 72: {
                bitField0_ |= 0x00000100;
                defaultLongValue_ = input.readInt64();
                break;
              }
              case 80: {
                bitField0_ |= 0x00000200;
                defaultIntValue_ = input.readInt32();
                break;
              }
              case 88: {
                bitField0_ |= 0x00000400;
                defaultBoolValue_ = input.readBool();
                break;
              }
              // Field 12 length-delimited, 12<<3|2 = 98.
              case 98: {
                bitField0_ |= 0x00000800;
                defaultStringValue_ = input.readBytes();
                break;
              }
              case 104: {
                bitField0_ |= 0x00001000;
                isRequired_ = input.readBool();
                break;
              }
              case 112: {
                bitField0_ |= 0x00002000;
                readOnly_ = input.readBool();
                break;
              }
              // Field 5000 length-delimited, 5000<<3|2 = 40002. Each occurrence appends one string
              // as bytes, after a shared list has been copied.
              case 40002: {
                ensureOptionStringIsMutable();
                optionString_.add(input.readBytes());
                break;
              }
            }
          }
        }
        
        private int bitField0_;
        
        // required string name = 1;
        private java.lang.Object name_ = "";
        public boolean hasName() {
          return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * Decodes stored bytes and caches the String in every case; unlike the message getter it
         * does not check the bytes for valid UTF-8 first, so the value built afterwards carries
         * the decoded String.
         */
        public String getName() {
          java.lang.Object ref = name_;
          if (!(ref instanceof String)) {
            String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
            name_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * Rejects null with NullPointerException. An empty string is accepted and still sets the
         * has bit, which is all isInitialized looks at.
         */
        public Builder setName(String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
          name_ = value;
          onChanged();
          return this;
        }
        /**
         * Clears the has bit and restores the default instance's value, the empty string, so a
         * build afterwards fails on the missing name.
         */
        public Builder clearName() {
          bitField0_ = (bitField0_ & ~0x00000001);
          name_ = getDefaultInstance().getName();
          onChanged();
          return this;
        }
        /**
         * Package-private variant that stores raw bytes without decoding and without a null check;
         * it sets the has bit exactly like the String setter.
         */
        void setName(com.google.protobuf.ByteString value) {
          bitField0_ |= 0x00000001;
          name_ = value;
          onChanged();
        }
        
        // required .edcdatatypes.EdcConfiguration.EdcConfigurationProperty.ValueType type = 2;
        private EdcConfiguration.EdcConfigurationProperty.ValueType type_ = EdcConfiguration.EdcConfigurationProperty.ValueType.STRING;
        public boolean hasType() {
          return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        public EdcConfiguration.EdcConfigurationProperty.ValueType getType() {
          return type_;
        }
        /**
         * Null is rejected, so an absent type can only come from a fresh builder, clear or
         * clearType, never from this setter.
         */
        public Builder setType(EdcConfiguration.EdcConfigurationProperty.ValueType value) {
          if (value == null) {
            throw new NullPointerException();
          }
          bitField0_ |= 0x00000002;
          type_ = value;
          onChanged();
          return this;
        }
        /**
         * Resets to STRING and clears the has bit, so getType still returns STRING while hasType
         * is false and build fails.
         */
        public Builder clearType() {
          bitField0_ = (bitField0_ & ~0x00000002);
          type_ = EdcConfiguration.EdcConfigurationProperty.ValueType.STRING;
          onChanged();
          return this;
        }
        
        // optional double double_value = 3;
        private double doubleValue_ ;
        public boolean hasDoubleValue() {
          return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        public double getDoubleValue() {
          return doubleValue_;
        }
        /**
         * Any double is accepted, NaN and infinities included; setting 0.0 still sets the has bit,
         * so the zero is written out.
         */
        public Builder setDoubleValue(double value) {
          bitField0_ |= 0x00000004;
          doubleValue_ = value;
          onChanged();
          return this;
        }
        public Builder clearDoubleValue() {
          bitField0_ = (bitField0_ & ~0x00000004);
          doubleValue_ = 0D;
          onChanged();
          return this;
        }
        
        // optional int64 long_value = 4;
        private long longValue_ ;
        public boolean hasLongValue() {
          return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        public long getLongValue() {
          return longValue_;
        }
        public Builder setLongValue(long value) {
          bitField0_ |= 0x00000008;
          longValue_ = value;
          onChanged();
          return this;
        }
        public Builder clearLongValue() {
          bitField0_ = (bitField0_ & ~0x00000008);
          longValue_ = 0L;
          onChanged();
          return this;
        }
        
        // optional int32 int_value = 5;
        private int intValue_ ;
        public boolean hasIntValue() {
          return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        public int getIntValue() {
          return intValue_;
        }
        public Builder setIntValue(int value) {
          bitField0_ |= 0x00000010;
          intValue_ = value;
          onChanged();
          return this;
        }
        public Builder clearIntValue() {
          bitField0_ = (bitField0_ & ~0x00000010);
          intValue_ = 0;
          onChanged();
          return this;
        }
        
        // optional bool bool_value = 6;
        private boolean boolValue_ ;
        public boolean hasBoolValue() {
          return ((bitField0_ & 0x00000020) == 0x00000020);
        }
        public boolean getBoolValue() {
          return boolValue_;
        }
        public Builder setBoolValue(boolean value) {
          bitField0_ |= 0x00000020;
          boolValue_ = value;
          onChanged();
          return this;
        }
        public Builder clearBoolValue() {
          bitField0_ = (bitField0_ & ~0x00000020);
          boolValue_ = false;
          onChanged();
          return this;
        }
        
        // optional string string_value = 7;
        private java.lang.Object stringValue_ = "";
        public boolean hasStringValue() {
          return ((bitField0_ & 0x00000040) == 0x00000040);
        }
        public String getStringValue() {
          java.lang.Object ref = stringValue_;
          if (!(ref instanceof String)) {
            String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
            stringValue_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * Same null rule as setName; the empty string is a present value and is written out.
         */
        public Builder setStringValue(String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
          stringValue_ = value;
          onChanged();
          return this;
        }
        public Builder clearStringValue() {
          bitField0_ = (bitField0_ & ~0x00000040);
          stringValue_ = getDefaultInstance().getStringValue();
          onChanged();
          return this;
        }
        void setStringValue(com.google.protobuf.ByteString value) {
          bitField0_ |= 0x00000040;
          stringValue_ = value;
          onChanged();
        }
        
        // optional double default_double_value = 8;
        private double defaultDoubleValue_ ;
        public boolean hasDefaultDoubleValue() {
          return ((bitField0_ & 0x00000080) == 0x00000080);
        }
        public double getDefaultDoubleValue() {
          return defaultDoubleValue_;
        }
        public Builder setDefaultDoubleValue(double value) {
          bitField0_ |= 0x00000080;
          defaultDoubleValue_ = value;
          onChanged();
          return this;
        }
        public Builder clearDefaultDoubleValue() {
          bitField0_ = (bitField0_ & ~0x00000080);
          defaultDoubleValue_ = 0D;
          onChanged();
          return this;
        }
        
        // optional int64 default_long_value = 9;
        private long defaultLongValue_ ;
        public boolean hasDefaultLongValue() {
          return ((bitField0_ & 0x00000100) == 0x00000100);
        }
        public long getDefaultLongValue() {
          return defaultLongValue_;
        }
        public Builder setDefaultLongValue(long value) {
          bitField0_ |= 0x00000100;
          defaultLongValue_ = value;
          onChanged();
          return this;
        }
        public Builder clearDefaultLongValue() {
          bitField0_ = (bitField0_ & ~0x00000100);
          defaultLongValue_ = 0L;
          onChanged();
          return this;
        }
        
        // optional int32 default_int_value = 10;
        private int defaultIntValue_ ;
        public boolean hasDefaultIntValue() {
          return ((bitField0_ & 0x00000200) == 0x00000200);
        }
        public int getDefaultIntValue() {
          return defaultIntValue_;
        }
        public Builder setDefaultIntValue(int value) {
          bitField0_ |= 0x00000200;
          defaultIntValue_ = value;
          onChanged();
          return this;
        }
        public Builder clearDefaultIntValue() {
          bitField0_ = (bitField0_ & ~0x00000200);
          defaultIntValue_ = 0;
          onChanged();
          return this;
        }
        
        // optional bool default_bool_value = 11;
        private boolean defaultBoolValue_ ;
        public boolean hasDefaultBoolValue() {
          return ((bitField0_ & 0x00000400) == 0x00000400);
        }
        public boolean getDefaultBoolValue() {
          return defaultBoolValue_;
        }
        public Builder setDefaultBoolValue(boolean value) {
          bitField0_ |= 0x00000400;
          defaultBoolValue_ = value;
          onChanged();
          return this;
        }
        public Builder clearDefaultBoolValue() {
          bitField0_ = (bitField0_ & ~0x00000400);
          defaultBoolValue_ = false;
          onChanged();
          return this;
        }
        
        // optional string default_string_value = 12;
        private java.lang.Object defaultStringValue_ = "";
        public boolean hasDefaultStringValue() {
          return ((bitField0_ & 0x00000800) == 0x00000800);
        }
        public String getDefaultStringValue() {
          java.lang.Object ref = defaultStringValue_;
          if (!(ref instanceof String)) {
            String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
            defaultStringValue_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        public Builder setDefaultStringValue(String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000800;
          defaultStringValue_ = value;
          onChanged();
          return this;
        }
        public Builder clearDefaultStringValue() {
          bitField0_ = (bitField0_ & ~0x00000800);
          defaultStringValue_ = getDefaultInstance().getDefaultStringValue();
          onChanged();
          return this;
        }
        void setDefaultStringValue(com.google.protobuf.ByteString value) {
          bitField0_ |= 0x00000800;
          defaultStringValue_ = value;
          onChanged();
        }
        
        // optional bool is_required = 13;
        private boolean isRequired_ ;
        public boolean hasIsRequired() {
          return ((bitField0_ & 0x00001000) == 0x00001000);
        }
        public boolean getIsRequired() {
          return isRequired_;
        }
        /**
         * Only records the flag; build and isInitialized ignore its value.
         */
        public Builder setIsRequired(boolean value) {
          bitField0_ |= 0x00001000;
          isRequired_ = value;
          onChanged();
          return this;
        }
        public Builder clearIsRequired() {
          bitField0_ = (bitField0_ & ~0x00001000);
          isRequired_ = false;
          onChanged();
          return this;
        }
        
        // optional bool read_only = 14;
        private boolean readOnly_ ;
        public boolean hasReadOnly() {
          return ((bitField0_ & 0x00002000) == 0x00002000);
        }
        public boolean getReadOnly() {
          return readOnly_;
        }
        public Builder setReadOnly(boolean value) {
          bitField0_ |= 0x00002000;
          readOnly_ = value;
          onChanged();
          return this;
        }
        public Builder clearReadOnly() {
          bitField0_ = (bitField0_ & ~0x00002000);
          readOnly_ = false;
          onChanged();
          return this;
        }
        
        // repeated string option_string = 5000;
        private com.google.protobuf.LazyStringList optionString_ = com.google.protobuf.LazyStringArrayList.EMPTY;
        /**
         * Copy-on-write: while 0x4000 is clear the list may be shared with the empty default, with
         * another message or with a message already built, so it is copied into a new
         * LazyStringArrayList and marked as owned before any edit.
         */
        private void ensureOptionStringIsMutable() {
          if (!((bitField0_ & 0x00004000) == 0x00004000)) {
            optionString_ = new com.google.protobuf.LazyStringArrayList(optionString_);
            bitField0_ |= 0x00004000;
           }
        }
        /**
         * Returns a read-only view of the current list; it shows later in-place edits but not a
         * fresh copy the builder swaps in afterwards.
         */
        public List<String>
            getOptionStringList() {
          return java.util.Collections.unmodifiableList(optionString_);
        }
        public int getOptionStringCount() {
          return optionString_.size();
        }
        public String getOptionString(int index) {
          return optionString_.get(index);
        }
        /**
         * Replaces the element at index after the copy-on-write step; an index outside 0..count-1
         * throws from the list.
         */
        public Builder setOptionString(
            int index, String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  ensureOptionStringIsMutable();
          optionString_.set(index, value);
          onChanged();
          return this;
        }
        public Builder addOptionString(String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  ensureOptionStringIsMutable();
          optionString_.add(value);
          onChanged();
          return this;
        }
        /**
         * Takes a private copy first, then appends every element through the superclass's addAll.
         */
        public Builder addAllOptionString(
            Iterable<String> values) {
          ensureOptionStringIsMutable();
          super.addAll(values, optionString_);
          onChanged();
          return this;
        }
        /**
         * Points back at the empty default and drops ownership instead of clearing in place, so a
         * list already shared with a built message keeps its elements.
         */
        public Builder clearOptionString() {
          optionString_ = com.google.protobuf.LazyStringArrayList.EMPTY;
          bitField0_ = (bitField0_ & ~0x00004000);
          onChanged();
          return this;
        }
        /**
         * Package-private append that stores bytes undecoded, the same form the parser stores.
         */
        void addOptionString(com.google.protobuf.ByteString value) {
          ensureOptionStringIsMutable();
          optionString_.add(value);
          onChanged();
        }
        
        // @@protoc_insertion_point(builder_scope:edcdatatypes.EdcConfiguration.EdcConfigurationProperty)
      }
      
      static {
        // Built with the noInit constructor and initFields, so no Builder is needed; this runs
        // once, when the class is first initialized.
        defaultInstance = new EdcConfigurationProperty(true);
        defaultInstance.initFields();
      }
      
      // @@protoc_insertion_point(class_scope:edcdatatypes.EdcConfiguration.EdcConfigurationProperty)
    }
    
    /**
     * Read view of one node: a required path, its own properties, child nodes of the same type, so
     * nodes nest to any depth, and two optional flags.
     */
    public interface EdcConfigurationNodeOrBuilder extends
        com.google.protobuf.GeneratedMessage.
            ExtendableMessageOrBuilder<EdcConfigurationNode> {
      
      // required string path = 1;
      boolean hasPath();
      String getPath();
      
      // repeated .edcdatatypes.EdcConfiguration.EdcConfigurationProperty configurationProperty = 5000;
      List<EdcConfiguration.EdcConfigurationProperty> 
          getConfigurationPropertyList();
      EdcConfiguration.EdcConfigurationProperty getConfigurationProperty(int index);
      int getConfigurationPropertyCount();
      List<? extends EdcConfiguration.EdcConfigurationPropertyOrBuilder> 
          getConfigurationPropertyOrBuilderList();
      EdcConfiguration.EdcConfigurationPropertyOrBuilder getConfigurationPropertyOrBuilder(
          int index);
      
      // repeated .edcdatatypes.EdcConfiguration.EdcConfigurationNode configurationNode = 10000;
      List<EdcConfiguration.EdcConfigurationNode> 
          getConfigurationNodeList();
      EdcConfiguration.EdcConfigurationNode getConfigurationNode(int index);
      int getConfigurationNodeCount();
      List<? extends EdcConfiguration.EdcConfigurationNodeOrBuilder> 
          getConfigurationNodeOrBuilderList();
      EdcConfiguration.EdcConfigurationNodeOrBuilder getConfigurationNodeOrBuilder(
          int index);
      
      // optional bool read_only = 10001;
      boolean hasReadOnly();
      boolean getReadOnly();
      
      // optional bool immediate = 10002;
      boolean hasImmediate();
      boolean getImmediate();
    }
    /**
     * Immutable tree node. The message's bitField0_ uses 0x1 for path, 0x2 for read_only and 0x4
     * for immediate, a different layout from its Builder's, which Builder.buildPartial translates.
     */
    public static final class EdcConfigurationNode extends
        com.google.protobuf.GeneratedMessage.ExtendableMessage<
          EdcConfigurationNode> implements EdcConfigurationNodeOrBuilder {
      // Use EdcConfigurationNode.newBuilder() to construct.
      private EdcConfigurationNode(Builder builder) {
        super(builder);
      }
      private EdcConfigurationNode(boolean noInit) {}
      
      private static final EdcConfigurationNode defaultInstance;
      public static EdcConfigurationNode getDefaultInstance() {
        return defaultInstance;
      }
      
      public EdcConfigurationNode getDefaultInstanceForType() {
        return defaultInstance;
      }
      
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return EdcConfigurationProto.internal_static_edcdatatypes_EdcConfiguration_EdcConfigurationNode_descriptor;
      }
      
      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return EdcConfigurationProto.internal_static_edcdatatypes_EdcConfiguration_EdcConfigurationNode_fieldAccessorTable;
      }
      
      private int bitField0_;
      // required string path = 1;
      public static final int PATH_FIELD_NUMBER = 1;
      /**
       * Same String-or-ByteString storage and caching as the property's name_.
       */
      private java.lang.Object path_;
      public boolean hasPath() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Same decode rule as EdcConfigurationProperty.getName: the String is cached only when the
       * bytes are valid UTF-8.
       */
      public String getPath() {
        java.lang.Object ref = path_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          com.google.protobuf.ByteString bs = 
              (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          if (com.google.protobuf.Internal.isValidUtf8(bs)) {
            path_ = s;
          }
          return s;
        }
      }
      private com.google.protobuf.ByteString getPathBytes() {
        java.lang.Object ref = path_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          path_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      
      // repeated .edcdatatypes.EdcConfiguration.EdcConfigurationProperty configurationProperty = 5000;
      public static final int CONFIGURATIONPROPERTY_FIELD_NUMBER = 5000;
      /**
       * Holds whatever buildPartial handed over, an unmodifiable view, a list adopted from another
       * node or the empty list; the getters return it as it is, without copying.
       */
      private java.util.List<EdcConfiguration.EdcConfigurationProperty> configurationProperty_;
      public List<EdcConfiguration.EdcConfigurationProperty> getConfigurationPropertyList() {
        return configurationProperty_;
      }
      /**
       * Returns the same list typed as read views, since each property message is also its own
       * OrBuilder.
       */
      public List<? extends EdcConfiguration.EdcConfigurationPropertyOrBuilder> 
          getConfigurationPropertyOrBuilderList() {
        return configurationProperty_;
      }
      public int getConfigurationPropertyCount() {
        return configurationProperty_.size();
      }
      public EdcConfiguration.EdcConfigurationProperty getConfigurationProperty(int index) {
        return configurationProperty_.get(index);
      }
      public EdcConfiguration.EdcConfigurationPropertyOrBuilder getConfigurationPropertyOrBuilder(
          int index) {
        return configurationProperty_.get(index);
      }
      
      // repeated .edcdatatypes.EdcConfiguration.EdcConfigurationNode configurationNode = 10000;
      public static final int CONFIGURATIONNODE_FIELD_NUMBER = 10000;
      private java.util.List<EdcConfiguration.EdcConfigurationNode> configurationNode_;
      public List<EdcConfiguration.EdcConfigurationNode> getConfigurationNodeList() {
        return configurationNode_;
      }
      public List<? extends EdcConfiguration.EdcConfigurationNodeOrBuilder> 
          getConfigurationNodeOrBuilderList() {
        return configurationNode_;
      }
      public int getConfigurationNodeCount() {
        return configurationNode_.size();
      }
      public EdcConfiguration.EdcConfigurationNode getConfigurationNode(int index) {
        return configurationNode_.get(index);
      }
      public EdcConfiguration.EdcConfigurationNodeOrBuilder getConfigurationNodeOrBuilder(
          int index) {
        return configurationNode_.get(index);
      }
      
      // optional bool read_only = 10001;
      public static final int READ_ONLY_FIELD_NUMBER = 10001;
      /**
       * Presence is tracked by message bit 0x2, which the builder keeps at 0x8.
       */
      private boolean readOnly_;
      public boolean hasReadOnly() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public boolean getReadOnly() {
        return readOnly_;
      }
      
      // optional bool immediate = 10002;
      public static final int IMMEDIATE_FIELD_NUMBER = 10002;
      private boolean immediate_;
      public boolean hasImmediate() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public boolean getImmediate() {
        return immediate_;
      }
      
      /**
       * Defaults for the static default instance only: empty path, empty lists and both flags
       * false.
       */
      private void initFields() {
        path_ = "";
        configurationProperty_ = java.util.Collections.emptyList();
        configurationNode_ = java.util.Collections.emptyList();
        readOnly_ = false;
        immediate_ = false;
      }
      private byte memoizedIsInitialized = -1;
      /**
       * Requires a path, then checks every property (name and type) and every child node, each
       * recursively, so one incomplete property anywhere below makes this node and all its
       * ancestors uninitialized. The answer is cached.
       */
      public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;
        
        if (!hasPath()) {
          memoizedIsInitialized = 0;
          return false;
        }
        for (int i = 0; i < getConfigurationPropertyCount(); i++) {
          if (!getConfigurationProperty(i).isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
          }
        }
        for (int i = 0; i < getConfigurationNodeCount(); i++) {
          if (!getConfigurationNode(i).isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
          }
        }
        if (!extensionsAreInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
        memoizedIsInitialized = 1;
        return true;
      }
      
      /**
       * Writes path, then extensions below 5000, properties under 5000, extensions below 10000,
       * child nodes under 10000, then read_only and immediate and finally unknown fields, keeping
       * field numbers ascending.
       */
      public void writeTo(com.google.protobuf.CodedOutputStream output)
                          throws java.io.IOException {
        getSerializedSize();
        com.google.protobuf.GeneratedMessage
          .ExtendableMessage<EdcConfigurationNode>.ExtensionWriter
            extensionWriter = newExtensionWriter();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeBytes(1, getPathBytes());
        }
        extensionWriter.writeUntil(5000, output);
        for (int i = 0; i < configurationProperty_.size(); i++) {
          // Each property is written as tag, length, bytes; the length is the property's cached
          // size, filled by the getSerializedSize pass at the top.
          output.writeMessage(5000, configurationProperty_.get(i));
        }
        extensionWriter.writeUntil(10000, output);
        for (int i = 0; i < configurationNode_.size(); i++) {
          // Each child's writeTo runs in turn, so a deeply nested tree uses one level of call
          // recursion per level of depth.
          output.writeMessage(10000, configurationNode_.get(i));
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          // Field 10001 as a varint: its tag 80008 takes 3 bytes, so the record is always 4 bytes.
          output.writeBool(10001, readOnly_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          output.writeBool(10002, immediate_);
        }
        getUnknownFields().writeTo(output);
      }
      
      private int memoizedSerializedSize = -1;
      /**
       * Sums the same records writeTo emits. For example, path "/a" costs 1 + 1 + 2 = 4, one
       * property of size 7 costs 3 (tag) + 1 (length) + 7 = 11, and read_only adds 4, giving 19
       * before extensions and unknown fields.
       */
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;
      
        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          size += com.google.protobuf.CodedOutputStream
            .computeBytesSize(1, getPathBytes());
        }
        for (int i = 0; i < configurationProperty_.size(); i++) {
          // computeMessageSize calls the child's getSerializedSize, which caches the value in the
          // child, so the later writeTo reuses it rather than recomputing it.
          size += com.google.protobuf.CodedOutputStream
            .computeMessageSize(5000, configurationProperty_.get(i));
        }
        for (int i = 0; i < configurationNode_.size(); i++) {
          size += com.google.protobuf.CodedOutputStream
            .computeMessageSize(10000, configurationNode_.get(i));
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          size += com.google.protobuf.CodedOutputStream
            .computeBoolSize(10001, readOnly_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          size += com.google.protobuf.CodedOutputStream
            .computeBoolSize(10002, immediate_);
        }
        size += extensionsSerializedSize();
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
      }
      
      protected java.lang.Object writeReplace()
          throws java.io.ObjectStreamException {
        return super.writeReplace();
      }
      
      /**
       * Same parse path as the property parsers, but buildParsed also fails when any property or
       * child anywhere in the subtree lacks its required fields.
       */
      public static EdcConfiguration.EdcConfigurationNode parseFrom(
          com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data).buildParsed();
      }
      public static EdcConfiguration.EdcConfigurationNode parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data, extensionRegistry)
                 .buildParsed();
      }
      public static EdcConfiguration.EdcConfigurationNode parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data).buildParsed();
      }
      public static EdcConfiguration.EdcConfigurationNode parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data, extensionRegistry)
                 .buildParsed();
      }
      public static EdcConfiguration.EdcConfigurationNode parseFrom(java.io.InputStream input)
          throws java.io.IOException {
        return newBuilder().mergeFrom(input).buildParsed();
      }
      public static EdcConfiguration.EdcConfigurationNode parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return newBuilder().mergeFrom(input, extensionRegistry)
                 .buildParsed();
      }
      /**
       * Reads one length-prefixed node; returns null when the stream is already at its end.
       */
      public static EdcConfiguration.EdcConfigurationNode parseDelimitedFrom(java.io.InputStream input)
          throws java.io.IOException {
        Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
          return builder.buildParsed();
        } else {
          return null;
        }
      }
      public static EdcConfiguration.EdcConfigurationNode parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
          return builder.buildParsed();
        } else {
          return null;
        }
      }
      public static EdcConfiguration.EdcConfigurationNode parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws java.io.IOException {
        return newBuilder().mergeFrom(input).buildParsed();
      }
      public static EdcConfiguration.EdcConfigurationNode parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return newBuilder().mergeFrom(input, extensionRegistry)
                 .buildParsed();
      }
      
      public static Builder newBuilder() { return Builder.create(); }
      public Builder newBuilderForType() { return newBuilder(); }
      /**
       * The prototype's lists are adopted by merge rather than copied, and they are copied only
       * when this builder edits them.
       */
      public static Builder newBuilder(EdcConfiguration.EdcConfigurationNode prototype) {
        return newBuilder().mergeFrom(prototype);
      }
      public Builder toBuilder() { return newBuilder(this); }
      
      @java.lang.Override
      protected Builder newBuilderForType(
          com.google.protobuf.GeneratedMessage.BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
      }
      /**
       * Mutable node. Its bitField0_ uses 0x1 for path, 0x2 and 0x4 to mark the property and child
       * lists as private editable copies, and 0x8 and 0x10 for read_only and immediate. Each
       * repeated field lives either in a plain list or, once a nested builder is requested, in a
       * RepeatedFieldBuilder; the plain list is null while the field builder exists.
       */
      public static final class Builder extends
          com.google.protobuf.GeneratedMessage.ExtendableBuilder<
            EdcConfiguration.EdcConfigurationNode, Builder> implements EdcConfiguration.EdcConfigurationNodeOrBuilder {
        public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
          return EdcConfigurationProto.internal_static_edcdatatypes_EdcConfiguration_EdcConfigurationNode_descriptor;
        }
        
        protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
          return EdcConfigurationProto.internal_static_edcdatatypes_EdcConfiguration_EdcConfigurationNode_fieldAccessorTable;
        }
        
        // Construct using com.ralvarix.cloud.message.protobuf.EdcConfigurationProto.EdcConfiguration.EdcConfigurationNode.newBuilder()
        private Builder() {
          maybeForceBuilderInitialization();
        }
        
        private Builder(BuilderParent parent) {
          super(parent);
          maybeForceBuilderInitialization();
        }
        /**
         * When the runtime flag alwaysUseFieldBuilders is on, both repeated fields switch to
         * field-builder storage at construction, so every accessor afterwards takes the
         * field-builder branch.
         */
        private void maybeForceBuilderInitialization() {
          if (EdcConfiguration.EdcConfigurationNode.alwaysUseFieldBuilders) {
            getConfigurationPropertyFieldBuilder();
            getConfigurationNodeFieldBuilder();
          }
        }
        private static Builder create() {
          return new Builder();
        }
        
        /**
         * Resets path and flags and empties each list in whichever storage is active; an existing
         * field builder is emptied rather than discarded, so nested builders handed out earlier no
         * longer belong to this node.
         */
        public Builder clear() {
          super.clear();
          path_ = "";
          bitField0_ = (bitField0_ & ~0x00000001);
          if (configurationPropertyBuilder_ == null) {
            configurationProperty_ = java.util.Collections.emptyList();
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            configurationPropertyBuilder_.clear();
          }
          if (configurationNodeBuilder_ == null) {
            configurationNode_ = java.util.Collections.emptyList();
            bitField0_ = (bitField0_ & ~0x00000004);
          } else {
            configurationNodeBuilder_.clear();
          }
          readOnly_ = false;
          bitField0_ = (bitField0_ & ~0x00000008);
          immediate_ = false;
          bitField0_ = (bitField0_ & ~0x00000010);
          return this;
        }
        
        /**
         * Copies through buildPartial, so a node missing its path, or with incomplete properties,
         * can still be cloned.
         */
        public Builder clone() {
          return create().mergeFrom(buildPartial());
        }
        
        public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
          return EdcConfiguration.EdcConfigurationNode.getDescriptor();
        }
        
        public EdcConfiguration.EdcConfigurationNode getDefaultInstanceForType() {
          return EdcConfiguration.EdcConfigurationNode.getDefaultInstance();
        }
        
        /**
         * Throws UninitializedMessageException if the path is missing or any property or child in
         * the subtree is incomplete.
         */
        public EdcConfiguration.EdcConfigurationNode build() {
          EdcConfiguration.EdcConfigurationNode result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }
        
        private EdcConfiguration.EdcConfigurationNode buildParsed()
            throws com.google.protobuf.InvalidProtocolBufferException {
          EdcConfiguration.EdcConfigurationNode result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(
              result).asInvalidProtocolBufferException();
          }
          return result;
        }
        
        /**
         * Maps builder bits 0x8 and 0x10 to message bits 0x2 and 0x4 for read_only and immediate,
         * because the message has no list-ownership bits. Each list is either frozen and shared in
         * plain mode or produced by the field builder.
         */
        public EdcConfiguration.EdcConfigurationNode buildPartial() {
          EdcConfiguration.EdcConfigurationNode result = new EdcConfiguration.EdcConfigurationNode(this);
          int from_bitField0_ = bitField0_;
          int to_bitField0_ = 0;
          if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
            to_bitField0_ |= 0x00000001;
          }
          result.path_ = path_;
          if (configurationPropertyBuilder_ == null) {
            // In plain mode the owned list is wrapped unmodifiable and ownership dropped, so the
            // next edit on this builder copies rather than changing the node just built.
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
              configurationProperty_ = java.util.Collections.unmodifiableList(configurationProperty_);
              bitField0_ = (bitField0_ & ~0x00000002);
            }
            result.configurationProperty_ = configurationProperty_;
          } else {
            // With field-builder storage the field builder supplies the current list of property
            // messages.
            result.configurationProperty_ = configurationPropertyBuilder_.build();
          }
          if (configurationNodeBuilder_ == null) {
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
              configurationNode_ = java.util.Collections.unmodifiableList(configurationNode_);
              bitField0_ = (bitField0_ & ~0x00000004);
            }
            result.configurationNode_ = configurationNode_;
          } else {
            result.configurationNode_ = configurationNodeBuilder_.build();
          }
          // The builder's read_only bit 0x8 becomes the message's bit 0x2.
          if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
            to_bitField0_ |= 0x00000002;
          }
          result.readOnly_ = readOnly_;
          // The builder's immediate bit 0x10 becomes the message's bit 0x4.
          if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
            to_bitField0_ |= 0x00000004;
          }
          result.immediate_ = immediate_;
          result.bitField0_ = to_bitField0_;
          onBuilt();
          return result;
        }
        
        public Builder mergeFrom(com.google.protobuf.Message other) {
          if (other instanceof EdcConfiguration.EdcConfigurationNode) {
            return mergeFrom((EdcConfiguration.EdcConfigurationNode)other);
          } else {
            super.mergeFrom(other);
            return this;
          }
        }
        
        /**
         * Path and flags overwrite when present in other; both lists are appended. For example, a
         * builder holding properties [p1] merged with a node holding [p2, p3] ends with [p1, p2,
         * p3], and its child nodes grow the same way.
         */
        public Builder mergeFrom(EdcConfiguration.EdcConfigurationNode other) {
          if (other == EdcConfiguration.EdcConfigurationNode.getDefaultInstance()) return this;
          if (other.hasPath()) {
            setPath(other.getPath());
          }
          if (configurationPropertyBuilder_ == null) {
            if (!other.configurationProperty_.isEmpty()) {
              // An empty plain list simply adopts other's list and is marked shared, avoiding a
              // copy when merging into a fresh builder.
              if (configurationProperty_.isEmpty()) {
                configurationProperty_ = other.configurationProperty_;
                bitField0_ = (bitField0_ & ~0x00000002);
              } else {
                ensureConfigurationPropertyIsMutable();
                configurationProperty_.addAll(other.configurationProperty_);
              }
              onChanged();
            }
          } else {
            if (!other.configurationProperty_.isEmpty()) {
              // An empty field builder is disposed and other's list adopted directly, avoiding one
              // nested builder per element; a new field builder is created only when
              // alwaysUseFieldBuilders requires it.
              if (configurationPropertyBuilder_.isEmpty()) {
                configurationPropertyBuilder_.dispose();
                configurationPropertyBuilder_ = null;
                configurationProperty_ = other.configurationProperty_;
                bitField0_ = (bitField0_ & ~0x00000002);
                configurationPropertyBuilder_ = 
                  EdcConfiguration.EdcConfigurationNode.alwaysUseFieldBuilders ?
                     getConfigurationPropertyFieldBuilder() : null;
              } else {
                // Otherwise other's messages are appended to the existing field builder.
                configurationPropertyBuilder_.addAllMessages(other.configurationProperty_);
              }
            }
          }
          if (configurationNodeBuilder_ == null) {
            if (!other.configurationNode_.isEmpty()) {
              if (configurationNode_.isEmpty()) {
                configurationNode_ = other.configurationNode_;
                bitField0_ = (bitField0_ & ~0x00000004);
              } else {
                ensureConfigurationNodeIsMutable();
                configurationNode_.addAll(other.configurationNode_);
              }
              onChanged();
            }
          } else {
            if (!other.configurationNode_.isEmpty()) {
              if (configurationNodeBuilder_.isEmpty()) {
                configurationNodeBuilder_.dispose();
                configurationNodeBuilder_ = null;
                configurationNode_ = other.configurationNode_;
                bitField0_ = (bitField0_ & ~0x00000004);
                configurationNodeBuilder_ = 
                  EdcConfiguration.EdcConfigurationNode.alwaysUseFieldBuilders ?
                     getConfigurationNodeFieldBuilder() : null;
              } else {
                configurationNodeBuilder_.addAllMessages(other.configurationNode_);
              }
            }
          }
          if (other.hasReadOnly()) {
            setReadOnly(other.getReadOnly());
          }
          if (other.hasImmediate()) {
            setImmediate(other.getImmediate());
          }
          this.mergeExtensionFields(other);
          this.mergeUnknownFields(other.getUnknownFields());
          return this;
        }
        
        /**
         * Same recursive rule as the message's isInitialized but recomputed on every call; in
         * field-builder mode the elements checked come from the field builder.
         */
        public final boolean isInitialized() {
          if (!hasPath()) {
            
            return false;
          }
          for (int i = 0; i < getConfigurationPropertyCount(); i++) {
            if (!getConfigurationProperty(i).isInitialized()) {
              
              return false;
            }
          }
          for (int i = 0; i < getConfigurationNodeCount(); i++) {
            if (!getConfigurationNode(i).isInitialized()) {
              
              return false;
            }
          }
          if (!extensionsAreInitialized()) {
            
            return false;
          }
          return true;
        }
        
        /**
         * Same loop as the property parser. Nested messages are read into a fresh sub-builder and
         * added with buildPartial, so a child missing required fields is accepted at this point
         * and rejected only by the final check on the whole tree in buildParsed.
         */
        public Builder mergeFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
          com.google.protobuf.UnknownFieldSet.Builder unknownFields =
            com.google.protobuf.UnknownFieldSet.newBuilder(
              this.getUnknownFields());
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              default: {
                if (!parseUnknownField(input, unknownFields,
                                       extensionRegistry, tag)) {
                  this.setUnknownFields(unknownFields.build());
                  onChanged();
                  return this;
                }
                break;
              }
              // Field 1 length-delimited, 1<<3|2 = 10; the path is stored as undecoded bytes.
              case 10: {
                bitField0_ |= 0x00000001;
                path_ = input.readBytes();
                break;
              }
              // Field 5000 length-delimited, 5000<<3|2 = 40002: each occurrence is one property
              // message, appended in stream order.
              case 40002: {
                EdcConfiguration.EdcConfigurationProperty.Builder subBuilder = EdcConfiguration.EdcConfigurationProperty.newBuilder();
                input.readMessage(subBuilder, extensionRegistry);
                addConfigurationProperty(subBuilder.buildPartial());
                break;
              }
              // Field 10000 length-delimited, 10000<<3|2 = 80002: a child node, read recursively
              // through this same method.
              case 80002: {
                EdcConfiguration.EdcConfigurationNode.Builder subBuilder = EdcConfiguration.EdcConfigurationNode.newBuilder();
                input.readMessage(subBuilder, extensionRegistry);
                addConfigurationNode(subBuilder.buildPartial());
                break;
              }
              // Field 10001 as a varint, 10001<<3 = 80008; it sets builder bit 0x8, which
              // buildPartial turns into message bit 0x2.
              case 80008: {
                bitField0_ |= 0x00000008;
                readOnly_ = input.readBool();
                break;
              }
              // Field 10002 as a varint, 10002<<3 = 80016; builder bit 0x10, later message bit
              // 0x4.
              case 80016: {
                bitField0_ |= 0x00000010;
                immediate_ = input.readBool();
                break;
              }
            }
          }
        }
        
        private int bitField0_;
        
        // required string path = 1;
        private java.lang.Object path_ = "";
        public boolean hasPath() {
          return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * Decodes and caches the path with no UTF-8 validity check, the same as the property
         * builder's getName.
         */
        public String getPath() {
          java.lang.Object ref = path_;
          if (!(ref instanceof String)) {
            String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
            path_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * Null is rejected; an empty path is accepted and satisfies the path requirement of
         * isInitialized.
         */
        public Builder setPath(String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
          path_ = value;
          onChanged();
          return this;
        }
        public Builder clearPath() {
          bitField0_ = (bitField0_ & ~0x00000001);
          path_ = getDefaultInstance().getPath();
          onChanged();
          return this;
        }
        void setPath(com.google.protobuf.ByteString value) {
          bitField0_ |= 0x00000001;
          path_ = value;
          onChanged();
        }
        
        // repeated .edcdatatypes.EdcConfiguration.EdcConfigurationProperty configurationProperty = 5000;
        private java.util.List<EdcConfiguration.EdcConfigurationProperty> configurationProperty_ = java.util.Collections.emptyList();
        /**
         * Copy-on-write for plain storage: without bit 0x2 the list may be shared with a built or
         * merged node, so it is copied into an ArrayList and marked owned. It is only used while
         * configurationPropertyBuilder_ is null.
         */
        private void ensureConfigurationPropertyIsMutable() {
          if (!((bitField0_ & 0x00000002) == 0x00000002)) {
            configurationProperty_ = new java.util.ArrayList<EdcConfiguration.EdcConfigurationProperty>(configurationProperty_);
            bitField0_ |= 0x00000002;
           }
        }
        
        /**
         * In plain mode returns a read-only view; in field-builder mode returns the field
         * builder's current list of messages.
         */
        public List<EdcConfiguration.EdcConfigurationProperty> getConfigurationPropertyList() {
          if (configurationPropertyBuilder_ == null) {
            return java.util.Collections.unmodifiableList(configurationProperty_);
          } else {
            return configurationPropertyBuilder_.getMessageList();
          }
        }
        public int getConfigurationPropertyCount() {
          if (configurationPropertyBuilder_ == null) {
            return configurationProperty_.size();
          } else {
            return configurationPropertyBuilder_.getCount();
          }
        }
        public EdcConfiguration.EdcConfigurationProperty getConfigurationProperty(int index) {
          if (configurationPropertyBuilder_ == null) {
            return configurationProperty_.get(index);
          } else {
            return configurationPropertyBuilder_.getMessage(index);
          }
        }
        /**
         * In plain mode null is rejected here before the copy-on-write step; in field-builder mode
         * the value goes straight to the field builder.
         */
        public Builder setConfigurationProperty(
            int index, EdcConfiguration.EdcConfigurationProperty value) {
          if (configurationPropertyBuilder_ == null) {
            if (value == null) {
              throw new NullPointerException();
            }
            ensureConfigurationPropertyIsMutable();
            configurationProperty_.set(index, value);
            onChanged();
          } else {
            configurationPropertyBuilder_.setMessage(index, value);
          }
          return this;
        }
        /**
         * Calls build() on the given builder at once, so a property missing name or type throws
         * UninitializedMessageException here, and later changes to that builder are not seen by
         * this node.
         */
        public Builder setConfigurationProperty(
            int index, EdcConfiguration.EdcConfigurationProperty.Builder builderForValue) {
          if (configurationPropertyBuilder_ == null) {
            ensureConfigurationPropertyIsMutable();
            configurationProperty_.set(index, builderForValue.build());
            onChanged();
          } else {
            configurationPropertyBuilder_.setMessage(index, builderForValue.build());
          }
          return this;
        }
        public Builder addConfigurationProperty(EdcConfiguration.EdcConfigurationProperty value) {
          if (configurationPropertyBuilder_ == null) {
            if (value == null) {
              throw new NullPointerException();
            }
            ensureConfigurationPropertyIsMutable();
            configurationProperty_.add(value);
            onChanged();
          } else {
            configurationPropertyBuilder_.addMessage(value);
          }
          return this;
        }
        /**
         * Inserts before index and shifts later elements; an index equal to the count appends, and
         * a larger one throws.
         */
        public Builder addConfigurationProperty(
            int index, EdcConfiguration.EdcConfigurationProperty value) {
          if (configurationPropertyBuilder_ == null) {
            if (value == null) {
              throw new NullPointerException();
            }
            ensureConfigurationPropertyIsMutable();
            configurationProperty_.add(index, value);
            onChanged();
          } else {
            configurationPropertyBuilder_.addMessage(index, value);
          }
          return this;
        }
        public Builder addConfigurationProperty(
            EdcConfiguration.EdcConfigurationProperty.Builder builderForValue) {
          if (configurationPropertyBuilder_ == null) {
            ensureConfigurationPropertyIsMutable();
            configurationProperty_.add(builderForValue.build());
            onChanged();
          } else {
            configurationPropertyBuilder_.addMessage(builderForValue.build());
          }
          return this;
        }
        public Builder addConfigurationProperty(
            int index, EdcConfiguration.EdcConfigurationProperty.Builder builderForValue) {
          if (configurationPropertyBuilder_ == null) {
            ensureConfigurationPropertyIsMutable();
            configurationProperty_.add(index, builderForValue.build());
            onChanged();
          } else {
            configurationPropertyBuilder_.addMessage(index, builderForValue.build());
          }
          return this;
        }
        /**
         * In plain mode takes a private copy first, then appends every element through the
         * superclass's addAll.
         */
        public Builder addAllConfigurationProperty(
            Iterable<? extends EdcConfiguration.EdcConfigurationProperty> values) {
          if (configurationPropertyBuilder_ == null) {
            ensureConfigurationPropertyIsMutable();
            super.addAll(values, configurationProperty_);
            onChanged();
          } else {
            configurationPropertyBuilder_.addAllMessages(values);
          }
          return this;
        }
        /**
         * In plain mode swaps in the empty list and drops ownership instead of clearing in place,
         * so lists shared with built nodes keep their elements.
         */
        public Builder clearConfigurationProperty() {
          if (configurationPropertyBuilder_ == null) {
            configurationProperty_ = java.util.Collections.emptyList();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
          } else {
            configurationPropertyBuilder_.clear();
          }
          return this;
        }
        /**
         * The index must be in range; later elements shift down by one.
         */
        public Builder removeConfigurationProperty(int index) {
          if (configurationPropertyBuilder_ == null) {
            ensureConfigurationPropertyIsMutable();
            configurationProperty_.remove(index);
            onChanged();
          } else {
            configurationPropertyBuilder_.remove(index);
          }
          return this;
        }
        /**
         * Forces the switch to field-builder storage and returns a nested builder whose edits feed
         * back into this node; from then on the plain list stays null.
         */
        public EdcConfiguration.EdcConfigurationProperty.Builder getConfigurationPropertyBuilder(
            int index) {
          return getConfigurationPropertyFieldBuilder().getBuilder(index);
        }
        public EdcConfiguration.EdcConfigurationPropertyOrBuilder getConfigurationPropertyOrBuilder(
            int index) {
          if (configurationPropertyBuilder_ == null) {
            return configurationProperty_.get(index);  } else {
            return configurationPropertyBuilder_.getMessageOrBuilder(index);
          }
        }
        public List<? extends EdcConfiguration.EdcConfigurationPropertyOrBuilder> 
             getConfigurationPropertyOrBuilderList() {
          if (configurationPropertyBuilder_ != null) {
            return configurationPropertyBuilder_.getMessageOrBuilderList();
          } else {
            return java.util.Collections.unmodifiableList(configurationProperty_);
          }
        }
        /**
         * Appends a new empty property and returns its builder; until name and type are set on it,
         * build() on this node fails.
         */
        public EdcConfiguration.EdcConfigurationProperty.Builder addConfigurationPropertyBuilder() {
          return getConfigurationPropertyFieldBuilder().addBuilder(
              EdcConfiguration.EdcConfigurationProperty.getDefaultInstance());
        }
        public EdcConfiguration.EdcConfigurationProperty.Builder addConfigurationPropertyBuilder(
            int index) {
          return getConfigurationPropertyFieldBuilder().addBuilder(
              index, EdcConfiguration.EdcConfigurationProperty.getDefaultInstance());
        }
        public List<EdcConfiguration.EdcConfigurationProperty.Builder> 
             getConfigurationPropertyBuilderList() {
          return getConfigurationPropertyFieldBuilder().getBuilderList();
        }
        /**
         * Creates the RepeatedFieldBuilder once, handing over the current list together with
         * whether this builder owns it (bit 0x2), so the field builder knows whether it may edit
         * that list in place, then nulls the plain list so every accessor takes the field-builder
         * branch.
         */
        private com.google.protobuf.RepeatedFieldBuilder<
            EdcConfiguration.EdcConfigurationProperty, EdcConfiguration.EdcConfigurationProperty.Builder, EdcConfiguration.EdcConfigurationPropertyOrBuilder> 
            getConfigurationPropertyFieldBuilder() {
          if (configurationPropertyBuilder_ == null) {
            configurationPropertyBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
                EdcConfiguration.EdcConfigurationProperty, EdcConfiguration.EdcConfigurationProperty.Builder, EdcConfiguration.EdcConfigurationPropertyOrBuilder>(
                    configurationProperty_,
                    ((bitField0_ & 0x00000002) == 0x00000002),
                    getParentForChildren(),
                    isClean());
            configurationProperty_ = null;
          }
          return configurationPropertyBuilder_;
        }
        private com.google.protobuf.RepeatedFieldBuilder<
            EdcConfiguration.EdcConfigurationProperty, EdcConfiguration.EdcConfigurationProperty.Builder, EdcConfiguration.EdcConfigurationPropertyOrBuilder> configurationPropertyBuilder_;
        
        // repeated .edcdatatypes.EdcConfiguration.EdcConfigurationNode configurationNode = 10000;
        private java.util.List<EdcConfiguration.EdcConfigurationNode> configurationNode_ = java.util.Collections.emptyList();
        /**
         * Copy-on-write for the child list, using ownership bit 0x4 in the same way bit 0x2 guards
         * the property list.
         */
        private void ensureConfigurationNodeIsMutable() {
          if (!((bitField0_ & 0x00000004) == 0x00000004)) {
            configurationNode_ = new java.util.ArrayList<EdcConfiguration.EdcConfigurationNode>(configurationNode_);
            bitField0_ |= 0x00000004;
           }
        }
        
        public List<EdcConfiguration.EdcConfigurationNode> getConfigurationNodeList() {
          if (configurationNodeBuilder_ == null) {
            return java.util.Collections.unmodifiableList(configurationNode_);
          } else {
            return configurationNodeBuilder_.getMessageList();
          }
        }
        public int getConfigurationNodeCount() {
          if (configurationNodeBuilder_ == null) {
            return configurationNode_.size();
          } else {
            return configurationNodeBuilder_.getCount();
          }
        }
        public EdcConfiguration.EdcConfigurationNode getConfigurationNode(int index) {
          if (configurationNodeBuilder_ == null) {
            return configurationNode_.get(index);
          } else {
            return configurationNodeBuilder_.getMessage(index);
          }
        }
        public Builder setConfigurationNode(
            int index, EdcConfiguration.EdcConfigurationNode value) {
          if (configurationNodeBuilder_ == null) {
            if (value == null) {
              throw new NullPointerException();
            }
            ensureConfigurationNodeIsMutable();
            configurationNode_.set(index, value);
            onChanged();
          } else {
            configurationNodeBuilder_.setMessage(index, value);
          }
          return this;
        }
        /**
         * build() runs over the whole subtree of the given builder, so any incomplete property or
         * child anywhere below throws here.
         */
        public Builder setConfigurationNode(
            int index, EdcConfiguration.EdcConfigurationNode.Builder builderForValue) {
          if (configurationNodeBuilder_ == null) {
            ensureConfigurationNodeIsMutable();
            configurationNode_.set(index, builderForValue.build());
            onChanged();
          } else {
            configurationNodeBuilder_.setMessage(index, builderForValue.build());
          }
          return this;
        }
        public Builder addConfigurationNode(EdcConfiguration.EdcConfigurationNode value) {
          if (configurationNodeBuilder_ == null) {
            if (value == null) {
              throw new NullPointerException();
            }
            ensureConfigurationNodeIsMutable();
            configurationNode_.add(value);
            onChanged();
          } else {
            configurationNodeBuilder_.addMessage(value);
          }
          return this;
        }
        public Builder addConfigurationNode(
            int index, EdcConfiguration.EdcConfigurationNode value) {
          if (configurationNodeBuilder_ == null) {
            if (value == null) {
              throw new NullPointerException();
            }
            ensureConfigurationNodeIsMutable();
            configurationNode_.add(index, value);
            onChanged();
          } else {
            configurationNodeBuilder_.addMessage(index, value);
          }
          return this;
        }
        public Builder addConfigurationNode(
            EdcConfiguration.EdcConfigurationNode.Builder builderForValue) {
          if (configurationNodeBuilder_ == null) {
            ensureConfigurationNodeIsMutable();
            configurationNode_.add(builderForValue.build());
            onChanged();
          } else {
            configurationNodeBuilder_.addMessage(builderForValue.build());
          }
          return this;
        }
        public Builder addConfigurationNode(
            int index, EdcConfiguration.EdcConfigurationNode.Builder builderForValue) {
          if (configurationNodeBuilder_ == null) {
            ensureConfigurationNodeIsMutable();
            configurationNode_.add(index, builderForValue.build());
            onChanged();
          } else {
            configurationNodeBuilder_.addMessage(index, builderForValue.build());
          }
          return this;
        }
        public Builder addAllConfigurationNode(
            Iterable<? extends EdcConfiguration.EdcConfigurationNode> values) {
          if (configurationNodeBuilder_ == null) {
            ensureConfigurationNodeIsMutable();
            super.addAll(values, configurationNode_);
            onChanged();
          } else {
            configurationNodeBuilder_.addAllMessages(values);
          }
          return this;
        }
        /**
         * Swaps in the empty list and drops bit 0x4 rather than clearing in place, so child lists
         * shared with built nodes are left as they are.
         */
        public Builder clearConfigurationNode() {
          if (configurationNodeBuilder_ == null) {
            configurationNode_ = java.util.Collections.emptyList();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
          } else {
            configurationNodeBuilder_.clear();
          }
          return this;
        }
        public Builder removeConfigurationNode(int index) {
          if (configurationNodeBuilder_ == null) {
            ensureConfigurationNodeIsMutable();
            configurationNode_.remove(index);
            onChanged();
          } else {
            configurationNodeBuilder_.remove(index);
          }
          return this;
        }
        /**
         * Moves the children to field-builder storage and returns a live nested builder for the
         * child at index.
         */
        public EdcConfiguration.EdcConfigurationNode.Builder getConfigurationNodeBuilder(
            int index) {
          return getConfigurationNodeFieldBuilder().getBuilder(index);
        }
        public EdcConfiguration.EdcConfigurationNodeOrBuilder getConfigurationNodeOrBuilder(
            int index) {
          if (configurationNodeBuilder_ == null) {
            return configurationNode_.get(index);  } else {
            return configurationNodeBuilder_.getMessageOrBuilder(index);
          }
        }
        public List<? extends EdcConfiguration.EdcConfigurationNodeOrBuilder> 
             getConfigurationNodeOrBuilderList() {
          if (configurationNodeBuilder_ != null) {
            return configurationNodeBuilder_.getMessageOrBuilderList();
          } else {
            return java.util.Collections.unmodifiableList(configurationNode_);
          }
        }
        public EdcConfiguration.EdcConfigurationNode.Builder addConfigurationNodeBuilder() {
          return getConfigurationNodeFieldBuilder().addBuilder(
              EdcConfiguration.EdcConfigurationNode.getDefaultInstance());
        }
        public EdcConfiguration.EdcConfigurationNode.Builder addConfigurationNodeBuilder(
            int index) {
          return getConfigurationNodeFieldBuilder().addBuilder(
              index, EdcConfiguration.EdcConfigurationNode.getDefaultInstance());
        }
        public List<EdcConfiguration.EdcConfigurationNode.Builder> 
             getConfigurationNodeBuilderList() {
          return getConfigurationNodeFieldBuilder().getBuilderList();
        }
        /**
         * Same one-time switch as for properties, passing ownership bit 0x4 with the current child
         * list.
         */
        private com.google.protobuf.RepeatedFieldBuilder<
            EdcConfiguration.EdcConfigurationNode, EdcConfiguration.EdcConfigurationNode.Builder, EdcConfiguration.EdcConfigurationNodeOrBuilder> 
            getConfigurationNodeFieldBuilder() {
          if (configurationNodeBuilder_ == null) {
            configurationNodeBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
                EdcConfiguration.EdcConfigurationNode, EdcConfiguration.EdcConfigurationNode.Builder, EdcConfiguration.EdcConfigurationNodeOrBuilder>(
                    configurationNode_,
                    ((bitField0_ & 0x00000004) == 0x00000004),
                    getParentForChildren(),
                    isClean());
            configurationNode_ = null;
          }
          return configurationNodeBuilder_;
        }
        private com.google.protobuf.RepeatedFieldBuilder<
            EdcConfiguration.EdcConfigurationNode, EdcConfiguration.EdcConfigurationNode.Builder, EdcConfiguration.EdcConfigurationNodeOrBuilder> configurationNodeBuilder_;
        
        // optional bool read_only = 10001;
        private boolean readOnly_ ;
        /**
         * Reads builder bit 0x8; the built node reports the same flag through its message bit 0x2.
         */
        public boolean hasReadOnly() {
          return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        public boolean getReadOnly() {
          return readOnly_;
        }
        public Builder setReadOnly(boolean value) {
          bitField0_ |= 0x00000008;
          readOnly_ = value;
          onChanged();
          return this;
        }
        public Builder clearReadOnly() {
          bitField0_ = (bitField0_ & ~0x00000008);
          readOnly_ = false;
          onChanged();
          return this;
        }
        
        // optional bool immediate = 10002;
        private boolean immediate_ ;
        /**
         * Reads builder bit 0x10, which becomes message bit 0x4 on build.
         */
        public boolean hasImmediate() {
          return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        public boolean getImmediate() {
          return immediate_;
        }
        public Builder setImmediate(boolean value) {
          bitField0_ |= 0x00000010;
          immediate_ = value;
          onChanged();
          return this;
        }
        public Builder clearImmediate() {
          bitField0_ = (bitField0_ & ~0x00000010);
          immediate_ = false;
          onChanged();
          return this;
        }
        
        // @@protoc_insertion_point(builder_scope:edcdatatypes.EdcConfiguration.EdcConfigurationNode)
      }
      
      static {
        // Built with the noInit constructor and initFields, like the other default instances, when
        // the class is first initialized.
        defaultInstance = new EdcConfigurationNode(true);
        defaultInstance.initFields();
      }
      
      // @@protoc_insertion_point(class_scope:edcdatatypes.EdcConfiguration.EdcConfigurationNode)
    }
    
    /**
     * Only bit 0x1, for timestamp, is used in the message; the node list has no presence bit.
     */
    private int bitField0_;
    // optional int64 timestamp = 1;
    public static final int TIMESTAMP_FIELD_NUMBER = 1;
    private long timestamp_;
    public boolean hasTimestamp() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public long getTimestamp() {
      return timestamp_;
    }
    
    // repeated .edcdatatypes.EdcConfiguration.EdcConfigurationNode configurationNode = 5000;
    public static final int CONFIGURATIONNODE_FIELD_NUMBER = 5000;
    /**
     * Holds whatever buildPartial handed over, an unmodifiable view, an adopted list or the empty
     * list, returned without copying.
     */
    private java.util.List<com.ralvarix.cloud.message.protobuf.EdcConfigurationProto.EdcConfiguration.EdcConfigurationNode> configurationNode_;
    public List<EdcConfiguration.EdcConfigurationNode> getConfigurationNodeList() {
      return configurationNode_;
    }
    public List<? extends EdcConfiguration.EdcConfigurationNodeOrBuilder> 
        getConfigurationNodeOrBuilderList() {
      return configurationNode_;
    }
    public int getConfigurationNodeCount() {
      return configurationNode_.size();
    }
    public EdcConfiguration.EdcConfigurationNode getConfigurationNode(int index) {
      return configurationNode_.get(index);
    }
    public EdcConfiguration.EdcConfigurationNodeOrBuilder getConfigurationNodeOrBuilder(
        int index) {
      return configurationNode_.get(index);
    }
    
    /**
     * Defaults for the static default instance: timestamp 0 and no nodes.
     */
    private void initFields() {
      timestamp_ = 0L;
      configurationNode_ = java.util.Collections.emptyList();
    }
    private byte memoizedIsInitialized = -1;
    /**
     * The root has no required field; it fails only when some node in the tree lacks a path or
     * holds an incomplete property, or an extension is uninitialized. An EdcConfiguration with no
     * nodes counts as initialized.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      for (int i = 0; i < getConfigurationNodeCount(); i++) {
        if (!getConfigurationNode(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      if (!extensionsAreInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes timestamp as field 1, then extensions below 5000, then each top-level node under
     * field 5000, then unknown fields.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      com.google.protobuf.GeneratedMessage
        .ExtendableMessage<EdcConfiguration>.ExtensionWriter
          extensionWriter = newExtensionWriter();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Written as a plain varint, so any negative timestamp takes 10 bytes after its tag.
        output.writeInt64(1, timestamp_);
      }
      extensionWriter.writeUntil(5000, output);
      for (int i = 0; i < configurationNode_.size(); i++) {
        output.writeMessage(5000, configurationNode_.get(i));
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * For example, timestamp 1000 costs 1 tag byte + 2 varint bytes = 3, while -1 costs 11. Each
     * node then adds a 3-byte tag, its length varint and its own size.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(1, timestamp_);
      }
      for (int i = 0; i < configurationNode_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(5000, configurationNode_.get(i));
      }
      size += extensionsSerializedSize();
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * Entry point for bytes holding a whole tree; buildParsed makes the call throw
     * InvalidProtocolBufferException if any node anywhere misses a required field, even though the
     * root itself has none.
     */
    public static EdcConfiguration parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static EdcConfiguration parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static EdcConfiguration parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static EdcConfiguration parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static EdcConfiguration parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static EdcConfiguration parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Reads one length-prefixed configuration; returns null when the stream is already at its end.
     */
    public static EdcConfiguration parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static EdcConfiguration parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static EdcConfiguration parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static EdcConfiguration parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * The prototype's node list is adopted by merge and copied only when this builder edits it.
     */
    public static Builder newBuilder(EdcConfiguration prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Root builder. Bit 0x1 is the timestamp's presence bit and 0x2 marks configurationNode_ as a
     * private editable copy; the nodes live either in a plain list or in a RepeatedFieldBuilder,
     * never in both at once.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.ExtendableBuilder<
          EdcConfiguration, Builder> implements EdcConfigurationProto.EdcConfigurationOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return EdcConfigurationProto.internal_static_edcdatatypes_EdcConfiguration_descriptor;
      }
      
      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return EdcConfigurationProto.internal_static_edcdatatypes_EdcConfiguration_fieldAccessorTable;
      }
      
      // Construct using com.ralvarix.cloud.message.protobuf.EdcConfigurationProto.EdcConfiguration.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When alwaysUseFieldBuilders is on, the node list moves to field-builder storage at
       * construction.
       */
      private void maybeForceBuilderInitialization() {
        if (EdcConfiguration.alwaysUseFieldBuilders) {
          getConfigurationNodeFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Resets timestamp and empties the node list in whichever storage is active, dropping list
       * ownership in plain mode.
       */
      public Builder clear() {
        super.clear();
        timestamp_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        if (configurationNodeBuilder_ == null) {
          configurationNode_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          configurationNodeBuilder_.clear();
        }
        return this;
      }
      
      /**
       * Copies through buildPartial, so a tree with incomplete nodes can still be cloned.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return EdcConfiguration.getDescriptor();
      }
      
      public EdcConfiguration getDefaultInstanceForType() {
        return EdcConfiguration.getDefaultInstance();
      }
      
      /**
       * Can only fail through the nodes, since the root itself has no required field.
       */
      public EdcConfiguration build() {
        EdcConfiguration result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      private EdcConfiguration buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        EdcConfiguration result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Only the timestamp's presence bit is carried over; bit 0x2 is list ownership, cleared here
       * when the plain list is frozen and shared with the result.
       */
      public EdcConfiguration buildPartial() {
        EdcConfiguration result = new EdcConfiguration(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.timestamp_ = timestamp_;
        if (configurationNodeBuilder_ == null) {
          if (((bitField0_ & 0x00000002) == 0x00000002)) {
            configurationNode_ = java.util.Collections.unmodifiableList(configurationNode_);
            bitField0_ = (bitField0_ & ~0x00000002);
          }
          result.configurationNode_ = configurationNode_;
        } else {
          result.configurationNode_ = configurationNodeBuilder_.build();
        }
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }
      
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof EdcConfiguration) {
          return mergeFrom((EdcConfiguration)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * Timestamp overwrites when present in other; nodes are appended after any already held, and
       * extensions and unknown fields are merged as well.
       */
      public Builder mergeFrom(EdcConfiguration other) {
        if (other == EdcConfiguration.getDefaultInstance()) return this;
        if (other.hasTimestamp()) {
          setTimestamp(other.getTimestamp());
        }
        if (configurationNodeBuilder_ == null) {
          if (!other.configurationNode_.isEmpty()) {
            // An empty plain list adopts other's list without copying and is marked shared.
            if (configurationNode_.isEmpty()) {
              configurationNode_ = other.configurationNode_;
              bitField0_ = (bitField0_ & ~0x00000002);
            } else {
              ensureConfigurationNodeIsMutable();
              configurationNode_.addAll(other.configurationNode_);
            }
            onChanged();
          }
        } else {
          if (!other.configurationNode_.isEmpty()) {
            // An empty field builder is dropped in favour of adopting other's list; it is
            // recreated only when alwaysUseFieldBuilders requires it.
            if (configurationNodeBuilder_.isEmpty()) {
              configurationNodeBuilder_.dispose();
              configurationNodeBuilder_ = null;
              configurationNode_ = other.configurationNode_;
              bitField0_ = (bitField0_ & ~0x00000002);
              configurationNodeBuilder_ = 
                EdcConfiguration.alwaysUseFieldBuilders ?
                   getConfigurationNodeFieldBuilder() : null;
            } else {
              configurationNodeBuilder_.addAllMessages(other.configurationNode_);
            }
          }
        }
        this.mergeExtensionFields(other);
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * Recursively checks each top-level node on every call, without caching, since the builder
       * can still change.
       */
      public final boolean isInitialized() {
        for (int i = 0; i < getConfigurationNodeCount(); i++) {
          if (!getConfigurationNode(i).isInitialized()) {
            
            return false;
          }
        }
        if (!extensionsAreInitialized()) {
          
          return false;
        }
        return true;
      }
      
      /**
       * Tag 8 is field 1 as a varint; tag 40002 is field 5000 length-delimited, each a node parsed
       * into its own builder and appended with buildPartial. Everything else, including a
       * timestamp sent with another wire type, goes to unknown fields or extensions.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
            case 8: {
              bitField0_ |= 0x00000001;
              // A repeated timestamp field keeps the last value read.
              timestamp_ = input.readInt64();
              break;
            }
            case 40002: {
              EdcConfiguration.EdcConfigurationNode.Builder subBuilder = EdcConfiguration.EdcConfigurationNode.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addConfigurationNode(subBuilder.buildPartial());
              break;
            }
          }
        }
      }
      
      private int bitField0_;
      
      // optional int64 timestamp = 1;
      private long timestamp_ ;
      public boolean hasTimestamp() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public long getTimestamp() {
        return timestamp_;
      }
      /**
       * Setting 0 still sets the has bit, so the zero is written and hasTimestamp returns true.
       */
      public Builder setTimestamp(long value) {
        bitField0_ |= 0x00000001;
        timestamp_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears the has bit and resets to 0, so the timestamp is left out of the output.
       */
      public Builder clearTimestamp() {
        bitField0_ = (bitField0_ & ~0x00000001);
        timestamp_ = 0L;
        onChanged();
        return this;
      }
      
      // repeated .edcdatatypes.EdcConfiguration.EdcConfigurationNode configurationNode = 5000;
      private java.util.List<EdcConfiguration.EdcConfigurationNode> configurationNode_ = java.util.Collections.emptyList();
      /**
       * Copy-on-write for the root's node list, guarded by ownership bit 0x2.
       */
      private void ensureConfigurationNodeIsMutable() {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
          configurationNode_ = new java.util.ArrayList<EdcConfiguration.EdcConfigurationNode>(configurationNode_);
          bitField0_ |= 0x00000002;
         }
      }
      
      /**
       * In plain mode returns a read-only view; in field-builder mode returns the field builder's
       * current list of messages.
       */
      public List<EdcConfiguration.EdcConfigurationNode> getConfigurationNodeList() {
        if (configurationNodeBuilder_ == null) {
          return java.util.Collections.unmodifiableList(configurationNode_);
        } else {
          return configurationNodeBuilder_.getMessageList();
        }
      }
      public int getConfigurationNodeCount() {
        if (configurationNodeBuilder_ == null) {
          return configurationNode_.size();
        } else {
          return configurationNodeBuilder_.getCount();
        }
      }
      public EdcConfiguration.EdcConfigurationNode getConfigurationNode(int index) {
        if (configurationNodeBuilder_ == null) {
          return configurationNode_.get(index);
        } else {
          return configurationNodeBuilder_.getMessage(index);
        }
      }
      public Builder setConfigurationNode(
          int index, EdcConfiguration.EdcConfigurationNode value) {
        if (configurationNodeBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureConfigurationNodeIsMutable();
          configurationNode_.set(index, value);
          onChanged();
        } else {
          configurationNodeBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * The given builder's whole subtree is built at once, so incomplete nodes throw here.
       */
      public Builder setConfigurationNode(
          int index, EdcConfiguration.EdcConfigurationNode.Builder builderForValue) {
        if (configurationNodeBuilder_ == null) {
          ensureConfigurationNodeIsMutable();
          configurationNode_.set(index, builderForValue.build());
          onChanged();
        } else {
          configurationNodeBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * The parser uses this overload with partially built nodes, so no initialization check
       * happens on that path; only the final buildParsed check covers them.
       */
      public Builder addConfigurationNode(EdcConfiguration.EdcConfigurationNode value) {
        if (configurationNodeBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureConfigurationNodeIsMutable();
          configurationNode_.add(value);
          onChanged();
        } else {
          configurationNodeBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addConfigurationNode(
          int index, EdcConfiguration.EdcConfigurationNode value) {
        if (configurationNodeBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureConfigurationNodeIsMutable();
          configurationNode_.add(index, value);
          onChanged();
        } else {
          configurationNodeBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addConfigurationNode(
          EdcConfiguration.EdcConfigurationNode.Builder builderForValue) {
        if (configurationNodeBuilder_ == null) {
          ensureConfigurationNodeIsMutable();
          configurationNode_.add(builderForValue.build());
          onChanged();
        } else {
          configurationNodeBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addConfigurationNode(
          int index, EdcConfiguration.EdcConfigurationNode.Builder builderForValue) {
        if (configurationNodeBuilder_ == null) {
          ensureConfigurationNodeIsMutable();
          configurationNode_.add(index, builderForValue.build());
          onChanged();
        } else {
          configurationNodeBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * In plain mode takes a private copy first, then appends each node through the superclass's
       * addAll.
       */
      public Builder addAllConfigurationNode(
          Iterable<? extends EdcConfiguration.EdcConfigurationNode> values) {
        if (configurationNodeBuilder_ == null) {
          ensureConfigurationNodeIsMutable();
          super.addAll(values, configurationNode_);
          onChanged();
        } else {
          configurationNodeBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * Swaps in the empty list and drops ownership instead of clearing in place, leaving lists
       * shared with built messages intact.
       */
      public Builder clearConfigurationNode() {
        if (configurationNodeBuilder_ == null) {
          configurationNode_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
          onChanged();
        } else {
          configurationNodeBuilder_.clear();
        }
        return this;
      }
      /**
       * The index must be in range; later nodes shift down by one.
       */
      public Builder removeConfigurationNode(int index) {
        if (configurationNodeBuilder_ == null) {
          ensureConfigurationNodeIsMutable();
          configurationNode_.remove(index);
          onChanged();
        } else {
          configurationNodeBuilder_.remove(index);
        }
        return this;
      }
      /**
       * Moves the nodes to field-builder storage and returns a live nested builder for the node at
       * index.
       */
      public EdcConfiguration.EdcConfigurationNode.Builder getConfigurationNodeBuilder(
          int index) {
        return getConfigurationNodeFieldBuilder().getBuilder(index);
      }
      public EdcConfiguration.EdcConfigurationNodeOrBuilder getConfigurationNodeOrBuilder(
          int index) {
        if (configurationNodeBuilder_ == null) {
          return configurationNode_.get(index);  } else {
          return configurationNodeBuilder_.getMessageOrBuilder(index);
        }
      }
      public List<? extends EdcConfiguration.EdcConfigurationNodeOrBuilder> 
           getConfigurationNodeOrBuilderList() {
        if (configurationNodeBuilder_ != null) {
          return configurationNodeBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(configurationNode_);
        }
      }
      /**
       * Appends an empty node and returns its builder; the root will not build until that node's
       * path is set.
       */
      public EdcConfiguration.EdcConfigurationNode.Builder addConfigurationNodeBuilder() {
        return getConfigurationNodeFieldBuilder().addBuilder(
            EdcConfiguration.EdcConfigurationNode.getDefaultInstance());
      }
      public EdcConfiguration.EdcConfigurationNode.Builder addConfigurationNodeBuilder(
          int index) {
        return getConfigurationNodeFieldBuilder().addBuilder(
            index, EdcConfiguration.EdcConfigurationNode.getDefaultInstance());
      }
      public List<EdcConfiguration.EdcConfigurationNode.Builder> 
           getConfigurationNodeBuilderList() {
        return getConfigurationNodeFieldBuilder().getBuilderList();
      }
      /**
       * Creates the field builder once, passing the current list and whether this builder owns it
       * (bit 0x2), then nulls the plain list.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          EdcConfiguration.EdcConfigurationNode, EdcConfiguration.EdcConfigurationNode.Builder, EdcConfiguration.EdcConfigurationNodeOrBuilder> 
          getConfigurationNodeFieldBuilder() {
        if (configurationNodeBuilder_ == null) {
          configurationNodeBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              EdcConfiguration.EdcConfigurationNode, EdcConfiguration.EdcConfigurationNode.Builder, EdcConfiguration.EdcConfigurationNodeOrBuilder>(
                  configurationNode_,
                  ((bitField0_ & 0x00000002) == 0x00000002),
                  getParentForChildren(),
                  isClean());
          configurationNode_ = null;
        }
        return configurationNodeBuilder_;
      }
      private com.google.protobuf.RepeatedFieldBuilder<
          EdcConfiguration.EdcConfigurationNode, EdcConfiguration.EdcConfigurationNode.Builder, EdcConfiguration.EdcConfigurationNodeOrBuilder> configurationNodeBuilder_;
      
      // @@protoc_insertion_point(builder_scope:edcdatatypes.EdcConfiguration)
    }
    
    static {
      // Built with the noInit constructor and initFields when the class is first initialized.
      defaultInstance = new EdcConfiguration(true);
      defaultInstance.initFields();
    }
    
    // @@protoc_insertion_point(class_scope:edcdatatypes.EdcConfiguration)
  }
  
  /**
   * Assigned once, by the assigner in the static block below; every nested getDescriptor and
   * internalGetFieldAccessorTable method reads these fields.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_edcdatatypes_EdcConfiguration_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_edcdatatypes_EdcConfiguration_fieldAccessorTable;
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_edcdatatypes_EdcConfiguration_EdcConfigurationProperty_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_edcdatatypes_EdcConfiguration_EdcConfigurationProperty_fieldAccessorTable;
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_edcdatatypes_EdcConfiguration_EdcConfigurationNode_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_edcdatatypes_EdcConfiguration_EdcConfigurationNode_fieldAccessorTable;
  
  /**
   * Returns the file descriptor built by the static block; the message-type lookups in the
   * assigner start from it.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized schema for the nested types, split across string literals and parsed by the
    // protobuf runtime. The order of message types, nested types, fields and enums it holds is
    // what the position-based lookups below and in ValueType.getDescriptor rely on.
    String[] descriptorData = {
      "\n\035edcconfigurationpayload.proto\022\014edcdataty" +
      "pes\"\222\007\n\020EdcConfiguration\022\021\n\ttimestamp\030\001 " +
      "\001(\003\022O\n\021configurationNode\030\210\' \003(\01323.edcda" +
      "tatypes.EdcConfiguration.EdcConfiguration" +
      "Node\032\212\004\n\030EdcConfigurationProperty\022\014\n\004nam" +
      "e\030\001 \002(\t\022O\n\004type\030\002 \002(\0162A.edcdatatypes.Edc" +
      "Configuration.EdcConfigurationProperty.Va" +
      "lueType\022\024\n\014double_value\030\003 \001(\001\022\022\n\nlong_va" +
      "lue\030\004 \001(\003\022\021\n\tint_value\030\005 \001(\005\022\022\n\nbool_val" +
      "ue\030\006 \001(\010\022\024\n\014string_value\030\007 \001(\t\022\034\n\024defaul" +
      "t_double_value\030\010 \001(\001\022\032\n\022default_long_va",
      "lue\030\t \001(\003\022\031\n\021default_int_value\030\n \001(\005\022\032\n\022" +
      "default_bool_value\030\013 \001(\010\022\034\n\024default_stri" +
      "ng_value\030\014 \001(\t\022\023\n\013is_required\030\r \001(\010\022\021\n\tr" +
      "ead_only\030\016 \001(\010\022\026\n\roption_string\030\210\' \003(\t\"R" +
      "\n\tValueType\022\n\n\006STRING\020\000\022\t\n\005INT64\020\001\022\t\n\005IN" +
      "T32\020\002\022\n\n\006DOUBLE\020\003\022\t\n\005RADIO\020\004\022\014\n\010CHECKBOX\020" +
      "\005*\005\010\017\020\210\'\032\205\002\n\024EdcConfigurationNode\022\014\n\004path" +
      "\030\001 \002(\t\022W\n\025configurationProperty\030\210\' \003(\0132" +
      "7.edcdatatypes.EdcConfiguration.EdcConfig" +
      "urationProperty\022O\n\021configurationNode\030\220N \003",
      "(\01323.edcdatatypes.EdcConfiguration.EdcCo" +
      "nfigurationNode\022\022\n\tread_only\030\221N \001(\010\022\022\n\ti" +
      "mmediate\030\222N \001(\010*\005\010\002\020\210\'*\006\010\211\'\020\220N*\005\010\002\020\210\'B<\n#" +
      "com.ralvarix.cloud.message.protobufB\025Edc" +
      "ConfigurationProto"
    };
    // Callback the runtime invokes once the file descriptor is built; it stores the descriptors
    // and builds one accessor table for each message.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          // Position 0 of the file's message types is the root message.
          internal_static_edcdatatypes_EdcConfiguration_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // The names must follow the field order of the message's descriptor; each name X is
          // resolved reflectively to accessor methods such as getX and setX on the message and
          // builder classes.
          internal_static_edcdatatypes_EdcConfiguration_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_edcdatatypes_EdcConfiguration_descriptor,
              new java.lang.String[] { "Timestamp", "ConfigurationNode", },
              EdcConfiguration.class,
              EdcConfiguration.Builder.class);
          // Nested type 0 is the property message and nested type 1 the node message, matching
          // their declaration order in the schema.
          internal_static_edcdatatypes_EdcConfiguration_EdcConfigurationProperty_descriptor =
            internal_static_edcdatatypes_EdcConfiguration_descriptor.getNestedTypes().get(0);
          internal_static_edcdatatypes_EdcConfiguration_EdcConfigurationProperty_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_edcdatatypes_EdcConfiguration_EdcConfigurationProperty_descriptor,
              new java.lang.String[] { "Name", "Type", "DoubleValue", "LongValue", "IntValue", "BoolValue", "StringValue", "DefaultDoubleValue", "DefaultLongValue", "DefaultIntValue", "DefaultBoolValue", "DefaultStringValue", "IsRequired", "ReadOnly", "OptionString", },
              EdcConfiguration.EdcConfigurationProperty.class,
              EdcConfiguration.EdcConfigurationProperty.Builder.class);
          // Position 1 of the root's nested types is the node message.
          internal_static_edcdatatypes_EdcConfiguration_EdcConfigurationNode_descriptor =
            internal_static_edcdatatypes_EdcConfiguration_descriptor.getNestedTypes().get(1);
          internal_static_edcdatatypes_EdcConfiguration_EdcConfigurationNode_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_edcdatatypes_EdcConfiguration_EdcConfigurationNode_descriptor,
              new java.lang.String[] { "Path", "ConfigurationProperty", "ConfigurationNode", "ReadOnly", "Immediate", },
              EdcConfiguration.EdcConfigurationNode.class,
              EdcConfiguration.EdcConfigurationNode.Builder.class);
          // Returning null means no extension registry is handed back to the runtime.
          return null;
        }
      };
    // Builds the FileDescriptor from descriptorData with an empty dependency array and then calls
    // the assigner; this runs once, when EdcConfigurationProto is first initialized.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        }, assigner);
  }
  
  // @@protoc_insertion_point(outer_class_scope)
}
