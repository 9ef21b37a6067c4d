/*
 * Turns an integer MIB object into the matching EncodedType constant of one model class. An
 * unknown code becomes a ModelException that keeps the object and can build a message naming it,
 * this decoder's encoding label and the raw value.
 */
package unnamed;

public final class MibDecoder {
  private final String encoding;
  private final Class modelClass;
  
  public MibDecoder(String encoding, Class modelClass) {
    this.encoding = encoding;
    this.modelClass = modelClass;
  }

  public final EncodedType decode(IntegerObject encoded) throws ModelException {
    try {
      return EncodedType.fromCode(this.modelClass, encoded.value);
    }
    catch (IllegalArgumentException iae) {
      throw new ModelException("Unknown MIB encoding") {
        private final IntegerObject object;

        {
          this.object = encoded;
        }

        public final Problem createProblem() {
          return createProblemFor("Unknown model");
        }

        public final Problem createProblemFor(String prefix) {
          // Example: prefix "Unknown model", object name "port", encoding "rate encoding" and
          // value 9 give "Unknown model port is using an unsupported rate encoding (9)."
          return new MessageProblem(new StringBuffer().append(prefix).append(" ").append(this.object.name).append(" is using an unsupported ").append(MibDecoder.getEncoding(MibDecoder.this)).append(" (").append(this.object.value).append(").").toString());
        }
      };
    }
  }

  public static String getEncoding(MibDecoder decoder) {
    return decoder.encoding;
  }
}
