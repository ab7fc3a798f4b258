package unnamed;

public class OtpHolder {
    public static OtpMessage current;
}
