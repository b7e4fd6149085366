/*
 * Lombok-built data object for a client contact; every field is a String except the boolean male
 * flag.
 */
package ru.gartabex.ep.dto;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class ClientDto {

  private String personGUID;
  private String accountGUID;
  private String name;
  private String phone;
  private String useForSms;
  private String post;
  private String fax;
  private String email;
  private boolean male;
  private String comment;

}
